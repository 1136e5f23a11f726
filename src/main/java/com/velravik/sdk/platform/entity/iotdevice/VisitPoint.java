package com.velravik.sdk.platform.entity.iotdevice;

/**
 * A preset (visit) point of a camera as kept on the platform: its id, name, snapshot url and pan/tilt
 * position. The field names are the JSON names of SetDeviceVisitPoint.
 */
public class VisitPoint {
    public String point_id;
    public int point_int_id;
    public String name;
    public String image_url;
    public String position;

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public void setPoint_int_id(int point_int_id) {
        this.point_int_id = point_int_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
