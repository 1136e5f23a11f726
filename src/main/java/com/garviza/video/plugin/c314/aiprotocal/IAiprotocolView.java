package com.garviza.video.plugin.c314.aiprotocal;

/**
 * Results of the AI-agreement and push-switch requests of AiProtocalPresenter.
 */
public interface IAiprotocolView {
    void onGetAIprotocolState(boolean hasAgree);

    void onGetAIprotocolStateFail();

    void onOpenAIprotocolSuccess();

    void onOpenAIprotocolFail();

    void onSetMsgListener(boolean status);

    void onSetHuaweiPushMsgStatus(boolean status);

    void showErroToast(int code);
}
