package com.velravik.sdk.platform.message.system;

/**
 * The v5 system message abstract response, under the name this package's result reads it by.
 */
public class GetSysMsgAbstractResponseV5 extends com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5 {
}
