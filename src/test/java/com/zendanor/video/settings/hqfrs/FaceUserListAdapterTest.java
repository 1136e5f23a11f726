/*
 * Checks under Robolectric that FaceUserListAdapter, bound to one user whose face-relation list is
 * empty, puts the default_header drawable into the row's iv_face image.
 */
package com.zendanor.video.settings.hqfrs;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A face user's row shows the user's face image, or the default header when the user has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class FaceUserListAdapterTest {

    @Test
    public void aUserWithNoFaceImageShowsTheDefaultHeader() {
        UserFaceInfo face = new UserFaceInfo();
        face.setUserFaceName("Ann");
        // The relation list is set to an empty list rather than left unset, so binding sees a user
        // with zero face relations, the case the assertion expects to fall back to the default
        // image.
        face.setUserFaceRelationList(new ArrayList<UserFaceInfo.UserFaceRelation>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FaceUserListAdapter adapter = new FaceUserListAdapter(activity);
        adapter.setDataSet(Collections.singletonList(face));
        // The RecyclerView only serves as the parent for onCreateViewHolder; the row is created
        // and bound by hand, with no layout pass.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FaceUserListAdapter.FaceViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);

        ImageView image = row.itemView.findViewById(R.id.iv_face);
        // getCreatedFromResId is Robolectric's record of the resource a drawable was loaded from,
        // so resource ids are compared, not pixels.
        assertEquals(R.drawable.default_header, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
