/*
 * Answer that holds one string, the JSON data field, such as a token.
 */
package com.dorlerex.jhbz.bean;

public class ResultBean {

    private String data;

    public String getData() {
        return data;
    }
}
