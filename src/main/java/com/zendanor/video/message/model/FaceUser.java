package com.zendanor.video.message.model;

import java.io.Serializable;

/**
 * The known person a face in an alarm belongs to.
 */
public class FaceUser implements Serializable {
    private String face_user_id;
    private String face_user_name;

    public String getFace_user_id() {
        return face_user_id;
    }

    public String getFace_user_name() {
        return face_user_name;
    }
}
