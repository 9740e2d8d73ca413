/*
 * Holds one content string, null until set, with a plain getter and setter.
 */
package com.jallatec.cloudnetvehicle.entity;

/**
 * 常用语
 */
public class CommonWordsEntity {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
