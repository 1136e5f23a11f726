/*
 * Plain serializable holder for one face record: image id, supplier, picture url, matched user and
 * a list of attribute strings, all read and written through getters and setters with no checks.
 */
package com.zendanor.video.message.model;

import java.io.Serializable;
import java.util.List;

public class Face implements Serializable {
    private String face_image_id;
    private String face_supplier;
    private String face_url;    //人脸图片url
    private FaceUser face_user;
    private List<String> face_attribute;

    /**
     * Returns the same face_user field as getFace_user, and setFaceUser and setFace_user both
     * write that one field, so either accessor pair reaches the same value.
     */
    public FaceUser getFaceUser() {
        return face_user;
    }

    public String getFace_image_id() {
        return face_image_id;
    }

    public void setFace_image_id(String face_image_id) {
        this.face_image_id = face_image_id;
    }

    public FaceUser getFace_user() {
        return face_user;
    }

    public void setFace_user(FaceUser face_user) {
        this.face_user = face_user;
    }

    public String getFace_supplier() {
        return face_supplier;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public void setFace_supplier(String face_supplier) {
        this.face_supplier = face_supplier;
    }

    public void setFaceUser(FaceUser faceUser) {
        this.face_user = faceUser;
    }

    public List<String> getFace_attribute() {
        return face_attribute;
    }

    public void setFace_attribute(List<String> face_attribute) {
        this.face_attribute = face_attribute;
    }

    /**
     * Delegates to Object.toString, so the text shows the class name and hash code rather than any
     * field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
