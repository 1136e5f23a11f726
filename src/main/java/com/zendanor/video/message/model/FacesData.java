package com.zendanor.video.message.model;

import java.util.List;

/**
 * Body of a face-detection alarm (JSON): the kinds of extra data and the faces seen.
 */
public class FacesData {
    private List<Integer> extra_types;
    private List<Face> faces;

    public List<Integer> getExtra_types() {
        return extra_types;
    }

    public List<Face> getFaces() {
        return faces;
    }
}
