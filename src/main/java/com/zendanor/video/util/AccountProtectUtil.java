/*
 * Masks the middle of an account string for display. Digit-only strings and other non-email
 * strings of six or more characters get four asterisks after a leading slice. Email addresses get
 * the part between '@' and the last '.' starred out. Shorter, null or empty input comes back
 * unchanged.
 */
package com.zendanor.video.util;

import android.text.TextUtils;

/**
 *   说明: 隐藏手机、邮箱、身份证、账号等一部分（中间）
 */
public class AccountProtectUtil {
    public static String hidePartAccount(String account){
        if (TextUtils.isEmpty(account))
            return account;

        if (PatternMatchUtil.isNumber(account)) {
            if (account.length()>=6) {
                // Keeps partLen leading characters, then four stars, then the rest from index
                // partLen+4. For example, "12345678901" has partLen 3 and gives "123****8901". A
                // 7-character input keeps 1 + 4 + 2 characters, so odd lengths keep one more
                // character on the right.
                int partLen = (account.length() - 4) / 2;
                StringBuilder sb = new StringBuilder();
                String temp = account.substring(0, partLen + 0);
                sb.append(temp);
                for (int i = 0; i < account.length() - partLen; i++) {
                    if (i < 4) {
                        sb.append("*");
                    } else {
                        sb.append(account.charAt(i + partLen));
                    }
                }
                account = sb.toString();
            }else {
                return account;
            }
        } else {
            if (PatternMatchUtil.isEmailAddress(account)) {
                int start = account.indexOf("@") + 1;
                int end = account.lastIndexOf(".");
                StringBuilder sp = new StringBuilder();
                String temp1 = account.substring(0, start);
                sp.append(temp1);
                for (int i = 0; i < end - start; i++) {
                    sp.append("*");
                }
                String temp2 = account.substring(end, account.length());
                sp.append(temp2);
                account = sp.toString();
            } else {
                if (account.length()>=6) {
                    // Applies the same slice-and-star masking as the digit branch to strings that
                    // are neither digits nor an email address.
                    int partLen = (account.length() - 4) / 2;
                    StringBuilder sb = new StringBuilder();
                    String temp = account.substring(0, partLen + 0);
                    sb.append(temp);
                    for (int i = 0; i < account.length() - partLen; i++) {
                        if (i < 4) {
                            sb.append("*");
                        } else {
                            sb.append(account.charAt(i + partLen));
                        }
                    }
                    account = sb.toString();
                }else {
                    return account;
                }
            }
        }
        return account;
    }

}
