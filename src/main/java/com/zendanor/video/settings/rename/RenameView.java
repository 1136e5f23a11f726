/*
 * Callbacks a rename screen receives about the outcome of one rename attempt.
 */
package com.zendanor.video.settings.rename;

public interface RenameView {
    void onBindServiceFail();
    void onRenameSucc(String name);
    void onRenameFail(String msg);
}
