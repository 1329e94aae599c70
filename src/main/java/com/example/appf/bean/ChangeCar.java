/*
 * Pairs a selection level with the text shown for it; both are set once at construction and only
 * read afterwards.
 */
package com.example.appf.bean;

/**
 * 选车时的一项：name 是层级（model、year……），value 是显示的文字。
 */
public class ChangeCar {
    private String name;
    private String value;

    public ChangeCar(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
