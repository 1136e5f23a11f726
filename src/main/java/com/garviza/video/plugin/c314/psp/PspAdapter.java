/*
 * Binds a list of PspPoint entries to rows. Each row shows the point's saved snapshot from local
 * storage, an add icon for an empty slot (id 0), or a default picture while the snapshot is
 * fetched. When no local file exists, the adapter finds the VisitPoint whose point_id matches the
 * point's id and downloads its image_url with OkHttp. It decodes the Base64 body into the same
 * file path, then redraws on the UI thread so the next bind finds the file. showPopupWindow offers
 * rename and delete; both change the shared list or its info objects, redraw, and report the
 * change through PspPresenterImpl.setPspPoint. The context must be an Activity, since it is cast
 * for window and UI-thread calls.
 */
package com.garviza.video.plugin.c314.psp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.RoundImageView;
import com.garviza.video.plugin.c314.psp.model.PspPoint;
import com.garviza.video.plugin.c314.psp.presenter.PspPresenterImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.EditDialog;
import com.zendanor.video.util.DensityConverter;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PspAdapter extends BaseAdapter {
    public boolean isVertical;
    /**
     * Same list object the caller passed in, not a copy; delete removes and appends entries on it
     * directly, so the caller sees those changes.
     */
    ArrayList<PspPoint> pspPoints;
    Context context;
    public boolean deleteMode;
    PspPresenterImpl pspPresenter;
    Device mDevice;
    /**
     * Popup from the latest showPopupWindow call; null until the first one, and isDeleteMode
     * reports whether it is showing.
     */
    PopupWindow window;
    /**
     * May be null, in which case rows without a local snapshot start no download.
     */
    private List<VisitPoint> visitPoints;

    public List<VisitPoint> getVisitPoints() {
        return visitPoints;
    }

    public void setVisitPoints(List<VisitPoint> visitPoints) {
        this.visitPoints = visitPoints;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
        notifyDataSetChanged();
    }

    public PspAdapter(ArrayList<PspPoint> pspPoints, Context context, PspPresenterImpl pspPresenter, Device device) {
        this.pspPoints = pspPoints;
        this.context = context;
        this.pspPresenter = pspPresenter;
        mDevice = device;
    }

    /**
     * Builds one point's snapshot path: the per-device path from FileUtils plus "pspimage" and the
     * name, so id 3 gives a path ending in pspimage3. download saves under the VisitPoint's
     * point_id, which matched this same id string, so both sides meet on one file.
     */
    private String getPspImagePath(String name) {
        String path = "";
        File dir = FileUtils.getSnapshotDir(VelravikApplication.get().getUsername());
        path = FileUtils.getSavedPSPShotPath(
                dir,
                mDevice);
        path += "pspimage" + name;
        return path;
    }

    @Override
    public int getCount() {
        return pspPoints.size();
    }

    @Override
    public Object getItem(int i) {
        return pspPoints.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids shift when an entry is deleted.
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final PspAdapter.ViewHolder holder;
        // Reuses the ViewHolder cached in the recycled view's tag instead of calling findViewById
        // on every bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.psp_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PspAdapter.ViewHolder) view.getTag();
        }

        setData(holder, position);
        return view;
    }

    /**
     * Picks one of three looks from the point's id and local file: file present loads it through
     * Glide; id 0 shows the add icon; otherwise the default picture shows while a download starts.
     * Each bind checks the file again, so a row starts a download on every rebind until the file
     * exists.
     */
    private void setData(final ViewHolder viewHolder, final int position) {
        LogUtil.e("dev-pspPoints", "pspPoints :" + pspPoints.size());
        if (isPspImageExists(getPspImagePath("" + pspPoints.get(position).getPsp_pspInfo().getPsp_id()))) {
            viewHolder.imgPsp.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(VelravikApplication.get())
                    .asBitmap()
                    .load("file://" + getPspImagePath("" + pspPoints.get(position).getPsp_pspInfo().getPsp_id()))
                    .into(viewHolder.imgPsp);
            viewHolder.imgPsp.setBackgroundResource(R.drawable.bg_corner_gray);
            viewHolder.imgPsp.setScaleType(ImageView.ScaleType.FIT_XY);
            LogUtil.e("dev-pspPoints", "ImageExists   pspPoints :" + pspPoints.get(position).getPsp_pspInfo().getPsp_name());
            LogUtil.e("dev-pspPoints", "ImageExists   pspPoints :" + pspPoints.get(position).getImgUrl());

        } else {
            // Cancels any Glide load still aimed at this recycled image view, so an earlier row's
            // snapshot cannot land on it after the placeholder is set.
            Glide.with(VelravikApplication.get()).clear(viewHolder.imgPsp);
            if (pspPoints.get(position).getPsp_pspInfo().getPsp_id() == 0 || isPspImageExists(getPspImagePath("" + pspPoints.get(position).getPsp_pspInfo().getPsp_id()))) {
                viewHolder.imgPsp.setImageResource(R.drawable.icon_add);
                viewHolder.imgPsp.setBackgroundResource(R.drawable.bg_corner_gray_line);
                viewHolder.imgPsp.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                // No local image yet: fetch it from the matching visit point
                if (visitPoints != null) {
                    for (int i = 0; i < visitPoints.size(); i++) {
                        // Compares point_id with the id as a decimal string, e.g. id 12 matches
                        // "12"; each matching visit point starts its own download.
                        if (visitPoints.get(i).getPoint_id().equals("" + pspPoints.get(position).getPsp_pspInfo().getPsp_id())) {
                            download(visitPoints.get(i));
                        }
                    }
                }
                LogUtil.e("dev-pspPoints", "pspPoints :" + pspPoints.get(position).getPsp_pspInfo().getPsp_name());
                LogUtil.e("dev-pspPoints", "pspPoints :" + pspPoints.get(position).getImgUrl());
                viewHolder.imgPsp.setImageResource(R.drawable.psp_default);
                viewHolder.imgPsp.setBackgroundResource(R.drawable.bg_corner_gray_line);
                viewHolder.imgPsp.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
        if (pspPoints.get(position).getPsp_pspInfo() != null) {
            viewHolder.tvName.setText(pspPoints.get(position).getPsp_pspInfo().getPsp_name());
        }
        viewHolder.imgPspSelect.setVisibility(pspPoints.get(position).isSelect() ? View.VISIBLE : View.GONE);


    }

    private CommonDialog deleteDialog;

    /**
     * Shows a 110 by 90 dp popup under the given view with rename and delete actions for the entry
     * at position. The info object is captured now, so rename edits that instance in place even if
     * the list changes later.
     */
    public void showPopupWindow(View parent, final int position) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.ir_popup_layout, null);
        window = new PopupWindow(popupView,
                DensityConverter.dp2px(context, 110),
                DensityConverter.dp2px(context, 90));
        // A background drawable, here transparent, together with outside-touchable and focusable
        // lets a tap outside close the popup.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        window.showAsDropDown(parent);
        RelativeLayout rlRename = popupView.findViewById(R.id.ir_rename_rl);
        RelativeLayout rlDelete = popupView.findViewById(R.id.ir_delete_rl);
        final Psp_PspInfo psp_pspInfo = pspPoints.get(position).getPsp_pspInfo();

        rlRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDeleteMode is true only while the popup is showing, as it is when one of its
                // own rows is tapped.
                if (isDeleteMode()) {
                    editDialog = EditDialog.create(context).onDialogClick(new EditDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(EditDialog dialog, View btn, EditDialog.BUTTON button, String content) {
                            if (button == EditDialog.BUTTON.OK) {
                                // Checks run in order: over 8 characters, then empty, then exactly
                                // a single newline; e.g. a 9-character name fails the first check.
                                // A valid name goes into the captured info, the rows redraw, and
                                // the presenter gets the update before the dialog closes.
                                if (content.length() > 8) {
                                    ToastUtil.showToast(VelravikApplication.mContext,R.string.psp_set_name_tip);
                                } else if (content.getBytes().length == 0) {
                                    ToastUtil.showToast(VelravikApplication.mContext,R.string.set_name_min_tip);
                                } else if (content.contentEquals("\n")) {
                                    ToastUtil.showToast(VelravikApplication.mContext,R.string.set_name_error);
                                } else {
                                    psp_pspInfo.setPsp_name(content);
                                    notifyDataSetChanged();
                                    pspPresenter.setPspPoint(mDevice, 1, psp_pspInfo, false, false, true, "");
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();

                            }
                            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        }
                    });
                    // Prefills the editor with the current name. The keyboard is forced visible
                    // before show, and the listener restores adjust-resize after any button press,
                    // including a rejected name.
                    editDialog.setDefaultEdit(pspPoints.get(position).getPsp_pspInfo().getPsp_name());
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    editDialog.show();
                    editDialog.setEdtNameTextChangedListener();
                    window.dismiss();
                }
            }
        });
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position was fixed when the popup opened; this guard skips the deletion if the
                // list has since shrunk to that size or below.
                if (position < pspPoints.size()) {
                    String title = context.getString(R.string.delete_sure) + psp_pspInfo.getPsp_name() + "?";
                    deleteDialog = CommonDialog.create(context).setInfoTitle(title).onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View btn, CommonDialog.BUTTON button) {
                            if (button == CommonDialog.BUTTON.OK) {
                                // Marks the info as unset and deletes its snapshot file; the path
                                // is built before remove, while position still points at this
                                // entry.
                                psp_pspInfo.setIs_set(false);
                                deletePspImage(getPspImagePath("" + pspPoints.get(position).getPsp_pspInfo().getPsp_id()));
                                pspPoints.remove(position);
                                // Append an empty slot when the last remaining item is a real point
                                if (pspPoints.size() == 5 && pspPoints.get(4).getPsp_pspInfo().getPsp_id() != 0) {
                                    PspPoint pspPoint = new PspPoint();
                                    Psp_PspInfo psp_pspInfo = new Psp_PspInfo();
                                    psp_pspInfo.setPsp_name("");
                                    pspPoint.setPsp_pspInfo(psp_pspInfo);
                                    pspPoints.add(pspPoint);
                                }
                                notifyDataSetChanged();
                                // Reports the deleted point's captured info, not the new slot's,
                                // with the fifth argument true only when the list is down to one
                                // entry with id 0.
                                pspPresenter.setPspPoint(mDevice, 1, psp_pspInfo, true, pspPoints.size() == 1 && pspPoints.get(0).getPsp_pspInfo().getPsp_id() == 0, false, "");
                            }
                            dialog.dismiss();
                        }
                    });
                    deleteDialog.show();
                    window.dismiss();
                }

            }
        });

    }

    /**
     * isFile already implies exists, so a directory at this path counts as missing.
     */
    public boolean isPspImageExists(String name) {
        File file = new File(name);
        boolean exists = file.isFile() && file.exists() ? true : false;
        return exists;
    }

    /**
     * Returns false when no regular file is there or when the delete call fails.
     */
    public boolean deletePspImage(String name) {
        boolean result = false;
        File file = new File(name);
        if (file.isFile() && file.exists()) {
            result = file.delete();
        }
        return result;
    }

    public boolean isDeleteMode() {
        if (window != null && window.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    private EditDialog editDialog;

    public void setShowDelete(boolean isShow, View view, int position) {

        this.deleteMode = isShow;
        notifyDataSetChanged();


    }

    /**
     * Row views looked up once per inflated item and kept in the view's tag.
     */
    public class ViewHolder {
        public TextView tvName;
        RoundImageView imgPsp;
        ImageView imgPspSelect;


        public ViewHolder(View view) {
            imgPsp = view.findViewById(R.id.img_psp_item);
            tvName = view.findViewById(R.id.tv_psp_name);
            imgPspSelect = view.findViewById(R.id.img_psp_select);
        }
    }


    /**
     * Starts an asynchronous GET for the visit point's image_url, whose callbacks run on an OkHttp
     * worker thread. On failure only a log line is written, so the row keeps the default picture
     * until a later bind tries again.
     */
    private void download(final VisitPoint visitPoint) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder().url(visitPoint.getImage_url()).build();
        LogUtil.d("pspdev", "start download");
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                LogUtil.d("pspdev", "download failure");
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                LogUtil.d("pspdev", "download success");
                // Reads the whole body as Base64 text and writes the decoded bytes under the
                // point_id path, then posts a redraw so setData finds the file.
                decodeImage(getPspImagePath(visitPoint.getPoint_id()), response.body().bytes());
                runOnUiThread();
                LogUtil.d("pspdev", "save success");
            }

        });

    }

    /**
     * Adapter changes must run on the main thread, because this is called from the OkHttp
     * callback.
     */
    private void runOnUiThread() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    // Decodes the Base64 payload and writes the bytes to the given file
    public static void decodeImage(String path, byte[] strBuff) {
        // fio stays null until the stream opens, so finally only flushes and closes a stream that
        // exists.
        FileOutputStream fio = null;
        try {

            byte[] finalByte = null;
            try {
                // DEFAULT flags accept line breaks in the text; malformed input throws
                // IllegalArgumentException, which becomes null here.
                finalByte = Base64.decode(strBuff, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                finalByte = null;
            }
            // Null means decoding failed, so no file is created.
            if (finalByte == null) {
                return;
            }
            File tempFile = new File(path);
            // A failed createNewFile is only logged; opening the stream below also creates a
            // missing file, and its own failure lands in the outer catch.
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // Opens without append, so an existing snapshot at this path is replaced.
            fio = new FileOutputStream(tempFile);
            fio.write(finalByte);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fio != null) {
                try {
                    fio.flush();
                    fio.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
