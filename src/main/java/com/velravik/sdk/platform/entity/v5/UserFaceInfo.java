package com.velravik.sdk.platform.entity.v5;

import java.io.Serializable;
import java.util.List;

/**
 * A face user known to the platform: its name and, per face user id, the face images.
 */
public class UserFaceInfo implements Serializable {

    private String userFaceName;
    private List<UserFaceRelation> userFaceRelationList;

    public String getUserFaceName() {
        return userFaceName;
    }

    public void setUserFaceName(String userFaceName) {
        this.userFaceName = userFaceName;
    }

    public List<UserFaceRelation> getUserFaceRelationList() {
        return userFaceRelationList;
    }

    public void setUserFaceRelationList(List<UserFaceRelation> userFaceRelationList) {
        this.userFaceRelationList = userFaceRelationList;
    }

    /**
     * One face user id of the name with its images.
     */
    public static class UserFaceRelation implements Serializable {
        private String userFaceId;
        private List<FaceDetail> faceDetailList;

        public String getUserFaceId() {
            return userFaceId;
        }

        public void setUserFaceId(String userFaceId) {
            this.userFaceId = userFaceId;
        }

        public List<FaceDetail> getFaceDetailList() {
            return faceDetailList;
        }

        public void setFaceDetailList(List<FaceDetail> faceDetailList) {
            this.faceDetailList = faceDetailList;
        }
    }

    /**
     * One face image: its id, the cropped face url and the original image url.
     */
    public static class FaceDetail implements Serializable {
        public String face_image_id;
        private String faceUrl;
        private String faceOriImageUrl;

        public String getFaceId() {
            return face_image_id;
        }

        public void setFaceId(String faceId) {
            this.face_image_id = faceId;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getFaceOriImageUrl() {
            return faceOriImageUrl;
        }

        public void setFaceOriImageUrl(String faceOriImageUrl) {
            this.faceOriImageUrl = faceOriImageUrl;
        }
    }
}
