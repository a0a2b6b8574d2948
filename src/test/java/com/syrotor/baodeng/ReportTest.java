package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.tab2.report.ReportActivity;
import com.syrotor.baodeng.widget.imagePicker.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reporting a user (ReportActivity, opened as the profile and the chat open it); helpers for the other tests. */
public class ReportTest extends AppTestCase {

    static void signIn(Map<String, Object> user) {
        App.saveAsPerson(new Gson().fromJson(new Gson().toJson(user), UserEntity.class));
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lays a list out (scrolled to the row) and returns the row's view. */
    static View rowView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the picker the screen opened with a camera photo of more than 100 KB. */
    static File takePhoto(Activity from) throws Exception {
        Intent pick = shadowOf(from).getNextStartedActivityForResult().intent;
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        Intent camera = shadowOf(grid).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.write(new byte[200 * 1024]);
        }
        shadowOf(grid).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(from).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        return photo;
    }

    @Test
    public void reportNeedsTextAndAPictureThenStoresTheCompressedPictures() throws Exception {
        signIn(server.addUser("13800000001", "小明", "男"));
        Map<String, Object> her = server.addUser("13800000002", "小红", "女");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReportActivity.class).putExtra("user_id", (String) her.get("id")).putExtra("name", "小红")).setup().get();
        assertEquals("举报小红", text(report, R.id.mTvTitle));
        RecyclerView reasons = report.findViewById(R.id.mRecyclerView);
        waitUntil(() -> reasons.getAdapter().getItemCount() == 4);
        rowView(reasons, 1).performClick();

        click(report, R.id.mTvSubmit);
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.mEtContent)).setText("资料是假的");
        click(report, R.id.mTvSubmit);
        assertEquals("请上传图片证据", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = report.findViewById(R.id.mPicRecyclerView);
        rowView(pictures, 0).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        File photo = takePhoto(report);
        assertEquals(2, pictures.getAdapter().getItemCount());

        // A picture that can't be compressed (gone from storage) ends the submission with a notice.
        File moved = new File(photo.getPath() + ".moved");
        assertTrue(photo.renameTo(moved));
        click(report, R.id.mTvSubmit);
        waitForToast("图片压缩失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(moved.renameTo(photo));

        click(report, R.id.mTvSubmit);
        waitForToast("举报成功，我们会尽快处理");
        assertTrue(report.isFinishing());
        Map<String, Object> stored = server.rows("reports").get(0);
        assertEquals(her.get("id"), stored.get("to_user_id"));
        assertEquals("182", stored.get("reason"));
        assertEquals("资料是假的", stored.get("contents"));
        byte[] uploaded = server.upload((String) stored.get("pic_url"));
        assertTrue(uploaded.length > 0 && uploaded.length < photo.length());
    }
}
