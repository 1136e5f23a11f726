/*
 * Holds one preset point for display: the device preset info, an image URL and a selection flag.
 * Points order by preset id, so a sorted list runs in ascending id order.
 */
package com.garviza.video.plugin.c314.psp.model;

import com.velravik.sdk.device.bean.Psp_PspInfo;

public class PspPoint implements Comparable<PspPoint> {
    Psp_PspInfo psp_pspInfo;
    String imgUrl;
    boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Psp_PspInfo getPsp_pspInfo() {
        return psp_pspInfo;
    }

    public void setPsp_pspInfo(Psp_PspInfo psp_pspInfo) {
        this.psp_pspInfo = psp_pspInfo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int compareTo(PspPoint o) {
        // Both points must have psp_pspInfo set. The id difference gives the order, e.g. ids 3 and
        // 7 give -4, so 3 sorts first.
        return this.psp_pspInfo.getPsp_id()-o.psp_pspInfo.getPsp_id();
    }
}
