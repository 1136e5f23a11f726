/*
 * Carries one uploaded face between screens as a Serializable intent extra. It holds the image id,
 * user id, URL, an optional user name and a local image path, each a plain field with a getter and
 * setter.
 */
package com.garviza.video.plugin.c314.face.model;

import java.io.Serializable;

public class UserFaceModel implements Serializable {

	/**
	 * Fixed so that a serialized instance stays readable after the class changes in compatible
	 * ways.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	private String face_image_id;
    private String face_user_id;
    private String face_url;
    /**
     * When set, the success screen locks the name field to this value and posts the model after
     * the add succeeds.
     */
    private String face_user_name;
    private String faceLocalPath; //上传人脸成功页显示用的本地图片路径


    public String getFace_image_id()
    {
        return this.face_image_id;
    }

    public void setFace_image_id(String face_image_id)
    {
        this.face_image_id = face_image_id;
    }

    public String getFace_user_id()
    {
        return this.face_user_id;
    }

    public void setFace_user_id(String face_user_id)
    {
        this.face_user_id = face_user_id;
    }

    public String getFace_url()
    {
        return this.face_url;
    }

    public void setFace_url(String face_url)
    {
        this.face_url = face_url;
    }

    public String getFace_user_name()
    {
        return this.face_user_name;
    }

    public void setFace_user_name(String face_user_name)
    {
        this.face_user_name = face_user_name;
    }

	public String getFaceLocalPath() {
		return faceLocalPath;
	}

	public void setFaceLocalPath(String faceLocalPath) {
		this.faceLocalPath = faceLocalPath;
	}
}
