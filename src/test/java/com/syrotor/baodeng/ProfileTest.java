/*
 * Edits a signed-in user's profile fields, photos and labels through the mine tab screens and
 * checks each change in the server's live user map. The @Before step adds the user and saves it as
 * the current person. The screens write through requests that finish later, so each check polls
 * that map with waitFor or waitUntil. The helpers each drive one kind of input: views walks a
 * layout to find pickers or lists, turn scrolls a wheel, edit answers the text editor for a row,
 * and photoMenu and takePhoto work the photo grid's menu and its camera. dialog idles the main
 * looper before reading the newest dialog.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.tab3.adapter.PersonAdapter;
import com.syrotor.baodeng.main.tab3.editLabel.EditLabelActivity;
import com.syrotor.baodeng.main.tab3.person.EditPersonActivity;
import com.syrotor.baodeng.main.tab3.person.PersonActivity;
import com.syrotor.baodeng.widget.imagePicker.ImageGridActivity;
import com.syrotor.baodeng.widget.library.view.ScrollPickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileTest extends AppTestCase {

    /**
     * The server's live row for the signed-in user; the screens' requests change it and the tests
     * read it back.
     */
    private Map<String, Object> user;

    @Before
    public void signIn() {
        user = server.addUser("13500000005", "小美", "女");
        App.saveAsPerson(new Gson().fromJson(new Gson().toJson(user), UserEntity.class));
    }

    /** The views of a type under root, in layout order. */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        // Depth-first: a matching view is added and its children are not searched; any other
        // ViewGroup is searched child by child in index order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static Dialog dialog() {
        // Idling first lets a dialog shown by a posted action appear before getLatestDialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Turns a wheel so that its index-th item sits in the selection slot. */
    private static void turn(ScrollPickerView wheel, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls by index times the height of the first child, which assumes rows of equal
        // height: index 70 with 40 px rows scrolls 2800 px.
        wheel.scrollBy(0, index * wheel.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void edit(PersonActivity person, int row, String text) throws Exception {
        // The row starts EditPersonActivity for a result; the test builds that screen from the
        // same intent, types, confirms, and passes its result code and intent back to the profile
        // screen.
        click(person, row);
        ShadowActivity.IntentForResult request = shadowOf(person).getNextStartedActivityForResult();
        EditPersonActivity edit = Robolectric.buildActivity(EditPersonActivity.class, request.intent).setup().get();
        ((EditText) edit.findViewById(R.id.mEditText)).setText(text);
        click(edit, R.id.mTvConfirm);
        shadowOf(person).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private void waitFor(String key, String value) throws Exception {
        // Polls the live user map until key holds value.
        waitUntil(() -> value.equals(user.get(key)));
    }

    @Test
    public void editsTheProfileOnTheServer() throws Exception {
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        waitUntil(() -> "小美".equals(((TextView) person.findViewById(R.id.mTvName)).getText().toString()));
        edit(person, R.id.mTvName, "美美");
        waitFor("nickname", "美美");
        edit(person, R.id.mTvPesonal_Sign, "喜欢旅行");
        waitFor("pesonal_sign", "喜欢旅行");

        click(person, R.id.mTvEducation_str);
        Dialog options = dialog();
        // Index 2 of the education picker is saved as 本科.
        views(options.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(0).setValue(2);
        options.findViewById(android.R.id.button1).performClick();
        waitFor("education_str", "本科");

        click(person, R.id.mTvHight);
        Dialog height = dialog();
        // Index 70 on the first wheel and 5 on the second give the saved height 170.5cm.
        turn(height.findViewById(R.id.mRecyclerView1), 70);
        turn(height.findViewById(R.id.mRecyclerView2), 5);
        height.findViewById(R.id.mTvSave).performClick();
        waitFor("height", "170.5cm");

        click(person, R.id.mTvWeight);
        Dialog weight = dialog();
        // Index 35 on the first wheel and 3 on the second give the saved weight 60.3kg.
        turn(weight.findViewById(R.id.mRecyclerView1), 35);
        turn(weight.findViewById(R.id.mRecyclerView2), 3);
        weight.findViewById(R.id.mTvSave).performClick();
        waitFor("weight", "60.3kg");

        click(person, R.id.mTvBirthday);
        Dialog time = dialog();
        List<NumberPicker> date = views(time.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // The three pickers hold year, month and day, and together they save as 1990-01-01.
        date.get(0).setValue(1990);
        date.get(1).setValue(1);
        date.get(2).setValue(1);
        time.findViewById(android.R.id.button1).performClick();
        waitFor("birthday", "1990-01-01");

        click(person, R.id.mTvAddress);
        Dialog city = dialog();
        // Province index 2, city index 1 and district index 2 save as the address 广东省-深圳市-南山区.
        turn(city.findViewById(R.id.mCityPickerProvince), 2);
        turn(city.findViewById(R.id.mCityPickerCity), 1);
        turn(city.findViewById(R.id.mCityPickerDistrict), 2);
        city.findViewById(R.id.mCityPickerConfirm).performClick();
        waitFor("address", "广东省-深圳市-南山区");

        // area and constellation are never set directly, yet the server also holds values for them
        // after the address and birthday edits.
        assertEquals("440305", user.get("area"));
        assertEquals("魔蝎座", user.get("constellation"));
        assertEquals("美美", user.get("nickname"));
        assertEquals("本科", user.get("education_str"));
        assertEquals("170.5cm", user.get("height"));
        // A fresh screen loads from the server and shows the saved address and birthday.
        PersonActivity again = Robolectric.buildActivity(PersonActivity.class).setup().get();
        TextView address = again.findViewById(R.id.mTvAddress);
        waitUntil(() -> "广东省-深圳市-南山区".equals(address.getText().toString()));
        assertEquals("1990-01-01", ((TextView) again.findViewById(R.id.mTvBirthday)).getText().toString());
    }

    /** Taps a photo cell and picks the menu entry. */
    private static void photoMenu(PersonActivity person, int cell, String entry) {
        RecyclerView grid = person.findViewById(R.id.mRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling beforehand lays out the grid so that the cell's view holder exists.
        grid.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.iv_img).performClick();
        // The menu is the first ListView in the newest dialog.
        ListView menu = views(dialog().getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < menu.getCount(); i++) {
            // Every entry whose text equals entry is clicked; if none matches, nothing is clicked.
            if (entry.equals(menu.getItemAtPosition(i))) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
    }

    /** 拍照 on a cell: the camera gives a picture, which goes back to the profile screen. */
    private static void takePhoto(PersonActivity person, int cell) throws Exception {
        photoMenu(person, cell, "拍照");
        ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        Intent camera = shadowOf(grid).getNextStartedActivityForResult().intent;
        // A 32x32 JPEG written to the path in EXTRA_OUTPUT becomes the picture the camera returns.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(grid).receiveResult(camera, Activity.RESULT_OK, null);
        // The picker's result goes back to the profile screen under the intent it was requested
        // with.
        shadowOf(person).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> photos() {
        // img_list in the user map is the server's photo list; the cast is unchecked.
        return (List<Map<String, Object>>) user.get("img_list");
    }

    @Test
    public void addsSetsHeadAndDeletesPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        RecyclerView grid = person.findViewById(R.id.mRecyclerView);
        // With no photos the grid holds one cell, and each photo adds one, so the tests tap cell 0
        // and then cell 1 to add.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        takePhoto(person, 0);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        takePhoto(person, 1);
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        String first = (String) photos().get(0).get("file_url");
        String second = (String) photos().get(1).get("file_url");
        // The first uploaded photo also becomes head_img.
        assertEquals(first, user.get("head_img"));

        // Setting photo 1 as head moves it to the front of both the grid and the server list.
        photoMenu(person, 1, "设为头像");
        waitUntil(() -> second.equals(((PersonAdapter) grid.getAdapter()).getData().get(0).getFile_url()));
        assertEquals(second, user.get("head_img"));
        assertEquals(second, photos().get(0).get("file_url"));

        // After the move, cell 1 holds the first photo, so deleting it leaves only second.
        photoMenu(person, 1, "删除");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> photos().size() == 1 && grid.getAdapter().getItemCount() == 2);
        assertEquals(second, photos().get(0).get("file_url"));
        // Uploaded files are served from hostH5 + "/files/".
        assertEquals(server.hostH5() + "/files/", second.substring(0, second.lastIndexOf('/') + 1));
    }

    /** Taps the label-th chip of the group-th label group. */
    private static void tapLabel(EditLabelActivity screen, int group, int label) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = screen.findViewById(R.id.mRecyclerView);
        // Each group row holds its own chip list under the same id, mRecyclerView.
        RecyclerView chips = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.mRecyclerView);
        chips.findViewHolderForAdapterPosition(label).itemView.findViewById(R.id.mLayout).performClick();
    }

    @Test
    public void togglesLabelsAndSavesThem() throws Exception {
        Map<String, Object> gentle = new LinkedHashMap<>();
        gentle.put("id", "102");
        gentle.put("title", "温柔");
        // The user starts with label 102 already chosen.
        user.put("label_list", new ArrayList<>(Collections.singletonList(gentle)));
        EditLabelActivity screen = Robolectric.buildActivity(EditLabelActivity.class).setup().get();
        RecyclerView groups = screen.findViewById(R.id.mRecyclerView);
        waitUntil(() -> groups.getAdapter().getItemCount() >= 3);
        // The saved ids show that chip 0 of group 0 is 101, chip 1 is the chosen 102, which this
        // second tap turns off, and chip 0 of group 1 is 201.
        tapLabel(screen, 0, 0);
        tapLabel(screen, 0, 1);
        tapLabel(screen, 1, 0);
        click(screen, R.id.mTvConfirm);
        waitForToast("保存成功");
        // The ids go out as a comma list that ends with a comma.
        assertEquals("101,201,", server.lastRequest("user/edit_label").get("ids"));
        assertEquals("[{id=101, title=开朗}, {id=201, title=旅行}]", user.get("label_list").toString());
        // A successful save closes the screen.
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void labelsAnsweredAfterTheScreenClosedAreDropped() throws Exception {
        // The controller is kept so that closeWithAnswerQueued can close the screen.
        ActivityController<EditLabelActivity> screen = Robolectric.buildActivity(EditLabelActivity.class).setup();
        RecyclerView groups = screen.get().findViewById(R.id.mRecyclerView);
        waitUntil(() -> groups.getAdapter().getItemCount() >= 3);
        // The refresh starts a request whose answer arrives after the close and adds no groups.
        screen.get().onRefresh();
        assertEquals(Collections.emptyList(), closeWithAnswerQueued(screen));
    }
}
