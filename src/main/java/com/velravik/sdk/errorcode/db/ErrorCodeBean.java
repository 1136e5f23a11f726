/*
 * A data holder for one error code's text; only the text has a getter, and the other fields are
 * set but not read here.
 */
package com.velravik.sdk.errorcode.db;

/**
 * An error code's text in one language, stored by ErrorCodePortDb.
 */
public class ErrorCodeBean {

    private int id;
    private int codeNum;
    private String codeString;
    private int codeType;
    private String languageType;

    public void setCodeNum(int codeNum) {
        this.codeNum = codeNum;
    }

    public String getCodeString() {
        return codeString;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }
}
