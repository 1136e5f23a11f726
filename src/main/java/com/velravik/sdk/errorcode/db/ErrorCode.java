/*
 * Holds one error message: its number, code kind, language and text. equals and hashCode use only
 * the number, kind and language, so two instances with different text still compare equal. The
 * copy constructor copies all four fields.
 */
package com.velravik.sdk.errorcode.db;

public class ErrorCode {

    private String codeString;
    private int codeNum;
    private String languageType;

    private CodeType codeType;

    public ErrorCode() {}

    public ErrorCode(ErrorCode errorCode) {
        setLanguageType(errorCode.getLanguageType());
        setCodeNum(errorCode.getCodeNum());
        setCodeType(errorCode.getCodeType());
        setCodeString(errorCode.getCodeString());
    }

    public String getCodeString() {
        return codeString;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    public int getCodeNum() {
        return codeNum;
    }

    public void setCodeNum(int codeNum) {
        this.codeNum = codeNum;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public CodeType getCodeType() {
        return codeType;
    }

    public void setCodeType(CodeType codeType) {
       this.codeType = codeType;
    }

    /**
     * The int value is what the database stores in its codeType column; toString and getString
     * return the text label.
     */
    public enum CodeType {
        SDK(1, "sdk"),
        PLATFORM(2, "platform"),
        DEVICE(3, "com.velravik.sdk.device"),
        OTHER(4, "other");

        private int intValue;
        private String stringValue;

        private CodeType(int intValue, String stringValue) {
            this.intValue = intValue;
            this.stringValue = stringValue;
        }

        @Override
        public String toString() {
            return stringValue;
        }

        public int getInt() {
            return intValue;
        }

        public String getString() {
            return stringValue;
        }
    }

    /**
     * This is the comparison the cache uses to check that a hit matches the requested kind and
     * language. A null languageType on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        ErrorCode e = (ErrorCode) o;
        return codeNum == e.getCodeNum()
                && codeType == e.getCodeType()
                && languageType.equals(e.getLanguageType());
    }

    /**
     * For example, code 10, PLATFORM and "en" give 310 + 34 + 3241 = 3585. A null codeType or
     * languageType throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = codeNum * 31 + codeType.getInt() * 17;
        result = result + languageType.hashCode();
        return result;
    }
}
