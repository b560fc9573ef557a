/*
 * Empty payload type that MainView's getGameData receives; it has no fields.
 */
package com.dorlerex.jhbz.ui.fuzhu;

public class GameListBean {
}
