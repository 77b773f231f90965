/*
 * Robolectric tests for CreateShopActivity and CommitDocumentActivity, the two steps of signing up
 * a store. The PlacedGeocoder shadow and position() give the form an address, and setUp logs in
 * and grants camera, storage and location permissions. pickFromGallery and takePhoto answer the
 * activity's photo requests with small PNG files, and certification() reads the server's record to
 * check currentStep and certificationState. The tests cover a shop created with a photo (step 1),
 * the form's refusals, a return from the partner screen to the documents and the review that
 * follows (step 2), and each document check in the order the screen makes them.
 */
package com.valrozo.csc.app.view.activity.business;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrozo.csc.app.R;
import com.valrozo.csc.app.TestSupport;
import com.valrozo.csc.app.view.activity.other.AgreementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating the shop (job 3) and submitting the documents (job 4). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.PlacedGeocoder.class)
public class StoreSignUpJobsTest {

    /**
     * The area as shopForm() passes it. The form shows it in tv_city, and submitStoreInfo sends it
     * as mergerName.
     */
    private static final String AREA = "中国 北京市 北京市 朝阳区";

    /**
     * Set in setUp and used by certification() and submitStoreInfo() to call the server as the
     * logged-in user.
     */
    private String xtoken;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        xtoken = TestSupport.loginAs(TestSupport.PHONE, TestSupport.PASSWORD);
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front so that the camera, gallery and location paths run without asking for
        // permission.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    private static void png(File file) throws Exception {
        // Writes an 8 by 8 RGB image; a new BufferedImage is all black, and that is enough for an
        // upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** A position whose address the geocoder names. */
    private static void position() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location and the GPS provider are both enabled so the form can ask for a position. The
        // geocoder then names it 朝阳路88号, which fills edt_address.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address address = new Address(Locale.CHINA);
        address.setFeatureName("朝阳路88号");
        TestSupport.locateAt(address);
    }

    /** The next screen the activity started for a result with this action. */
    private static Intent startedForResult(Activity activity, String action) {
        // Each poll empties the queue of intents started for a result and keeps the last one with
        // the wanted action; intents with other actions are dropped.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil("a request " + action, () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (action.equals(next.intent.getAction())) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps a photo slot, picks "gallery" and answers with a small PNG. */
    private static void pickFromGallery(Activity activity, int slot) throws Exception {
        TestSupport.click(activity.findViewById(slot));
        // The latest dialog is the photo source picker that the slot tap opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        TestSupport.click(picker.findViewById(R.id.tv_pic_picture));
        ShadowLooper.idleMainLooper();
        Intent pick = startedForResult(activity, Intent.ACTION_PICK);
        File file = File.createTempFile("picked", ".png");
        png(file);
        // galleryResult(file) builds the pick result that points to the PNG just written.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, TestSupport.galleryResult(file));
    }

    /** A gallery whose rows lack MediaStore's file path column. */
    public static class NoPathGallery extends TestSupport.Gallery {
        /**
         * Only the _ID column is present, in one row with id 1; the test registers this gallery
         * under the authority "nopath".
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
    }

    /** Taps a photo slot, picks "camera" and writes the photo where the camera was told to. */
    private static void takePhoto(Activity activity, int slot) throws Exception {
        TestSupport.click(activity.findViewById(slot));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        ShadowLooper.idleMainLooper();
        Intent camera = startedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE);
        // The FileProvider's "external" root is the external storage directory.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The rest of the output path after "/external/" is relative to the external storage
        // directory: "/external/a/b.jpg" becomes <external storage>/a/b.jpg, which is where the
        // PNG goes.
        assertEquals("external", out.getPathSegments().get(0));
        png(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length())));
        // An empty result Intent is enough, since the photo is already at EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    private JsonObject certification() {
        // The "data" object of getInfoState, holding storeName, currentStep and
        // certificationState.
        return TestSupport.call("/certificationInfo/getInfoState", "{}", xtoken).getAsJsonObject("data");
    }

    private static Intent shopForm() {
        // The same extras the business chooser gives the form: both category codes and names, the
        // area code and the merger name.
        return new Intent(RuntimeEnvironment.getApplication(), CreateShopActivity.class)
                .putExtra("categoryCode1", "C01").putExtra("categoryName1", "家政保洁")
                .putExtra("categoryCode2", "C0102").putExtra("categoryName2", "家电清洗")
                .putExtra("areaCode", "110105").putExtra("mergerName", AREA);
    }

    /** Taps "next" once the photo's upload has answered (until then the form lacks its key). */
    private static void commitOnceUploaded(Activity form) {
        // Each poll clears the toasts and taps "next" again, and stops once the toast is anything
        // but the incomplete-form message, including no toast at all.
        TestSupport.waitUntil("the upload", () -> {
            ShadowToast.reset();
            TestSupport.click(form.findViewById(R.id.btn_next_step));
            return !"请填写完整信息".equals(TestSupport.toast());
        });
    }

    @Test
    public void createShopWithGalleryPhotoOpensDocuments() throws Exception {
        // The position must exist before the form is launched, so the form finds the address.
        position();
        CreateShopActivity form = TestSupport.launch(shopForm());
        assertEquals(AREA, ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("家政保洁/家电清洗", ((TextView) form.findViewById(R.id.tv_sell_type)).getText().toString());
        // The contact phone is filled in with the logged-in phone.
        assertEquals(TestSupport.PHONE, ((EditText) form.findViewById(R.id.edt_contact_phone)).getText().toString());
        assertEquals("朝阳路88号", ((EditText) form.findViewById(R.id.edt_address)).getText().toString());

        ((EditText) form.findViewById(R.id.edt_shop_name)).setText("朝阳家电清洗店");
        pickFromGallery(form, R.id.tv_upload_img);
        // A picked photo shows img_shop and hides the upload prompt.
        assertEquals(View.VISIBLE, form.findViewById(R.id.img_shop).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.tv_upload_img).getVisibility());

        commitOnceUploaded(form);
        Intent next = TestSupport.waitForStarted(form);
        assertEquals(CommitDocumentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("朝阳家电清洗店", next.getStringExtra("storeName"));
        assertTrue(form.isFinishing());
        JsonObject cert = certification();
        assertEquals("朝阳家电清洗店", cert.get("storeName").getAsString());
        // Once the store info is saved, the server record holds the name at currentStep 1.
        assertEquals(1, cert.get("currentStep").getAsInt());
    }

    @Test
    public void shopFormRefusesEmptyFieldsAndShowsServerRefusal() throws Exception {
        CreateShopActivity form = TestSupport.launch(shopForm());
        // No position: the address stays empty, and so does the photo.
        ((EditText) form.findViewById(R.id.edt_shop_name)).setText("朝阳家电清洗店");
        // Without address and photo the form is incomplete, and with the address but no photo it
        // still is; the server stays at step 0.
        TestSupport.click(form.findViewById(R.id.btn_next_step));
        assertEquals("请填写完整信息", TestSupport.toast());
        ((EditText) form.findViewById(R.id.edt_address)).setText("朝阳路88号");
        TestSupport.click(form.findViewById(R.id.btn_next_step));
        assertEquals("请填写完整信息", TestSupport.toast());
        assertEquals(0, certification().get("currentStep").getAsInt());

        // A picture from a gallery that names no file is passed over.
        TestSupport.click(form.findViewById(R.id.tv_upload_img));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic_picture));
        Robolectric.setupContentProvider(NoPathGallery.class, "nopath");
        shadowOf(form).receiveResult(startedForResult(form, Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://nopath/1")));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_upload_img).getVisibility());

        // Once in review, the server refuses another store, and the form says why.
        TestSupport.SERVER.setCertificationState(TestSupport.PHONE, "INREVIEW");
        pickFromGallery(form, R.id.tv_upload_img);
        // After img_clear the form is incomplete again; a new shop name below makes it complete.
        TestSupport.click(form.findViewById(R.id.img_clear));
        TestSupport.click(form.findViewById(R.id.btn_next_step));
        assertEquals("请填写完整信息", TestSupport.toast());
        ((EditText) form.findViewById(R.id.edt_shop_name)).setText("另一家店");
        commitOnceUploaded(form);
        // The server's refusal becomes the toast, and the form stays open.
        TestSupport.waitForToast("认证资料已提交，请勿重复提交");
        assertTrue(!form.isFinishing());
    }

    private static void chooseLicenseType(Activity activity, int index) {
        TestSupport.click(activity.findViewById(R.id.tv_license_type));
        // pick(index) chooses a row of the licence type list; index 1 gives 个体工商户营业执照.
        TestSupport.pick(index);
    }

    private void submitStoreInfo() {
        // The store info is submitted through the API instead of the form. This puts the record at
        // the document step, so PartnerActivity's apply leads to CommitDocumentActivity.
        JsonObject answer = TestSupport.call("/certificationInfo/storeInfo/submit",
                "{\"name\":\"朝阳家电清洗店\",\"phone\":\"13800000000\",\"areaCode\":\"110105\",\"categoryCode1\":\"C01\","
                        + "\"categoryCode2\":\"C0102\",\"mergerName\":\"" + AREA + "\",\"subAddress\":\"朝阳路88号\"}", xtoken);
        assertEquals(answer.toString(), "200", answer.get("code").getAsString());
    }

    @Test
    public void partnerResumesToDocumentsAndSubmittingShowsInReview() throws Exception {
        submitStoreInfo();
        PartnerActivity partner = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        // With the store info saved, apply opens the documents screen instead of the business
        // chooser.
        Intent next = TestSupport.clickUntilStarted(partner, partner.findViewById(R.id.btn_order_now));
        assertEquals(CommitDocumentActivity.class.getName(), next.getComponent().getClassName());
        CommitDocumentActivity docs = TestSupport.launch(next);
        assertEquals("朝阳家电清洗店", ((TextView) docs.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals(TestSupport.PHONE, ((TextView) docs.findViewById(R.id.tv_shop_phone)).getText().toString());

        chooseLicenseType(docs, 1);
        assertEquals("个体工商户营业执照", ((TextView) docs.findViewById(R.id.tv_license_type)).getText().toString());
        pickFromGallery(docs, R.id.tv_upload_license_img);
        TestSupport.waitUntil("licence shown", () -> docs.findViewById(R.id.img_license).getVisibility() == View.VISIBLE);
        // The front of the ID is taken by camera and the other two photos come from the gallery,
        // so both sources are covered.
        takePhoto(docs, R.id.tv_upload_people_img);
        TestSupport.waitUntil("front shown", () -> docs.findViewById(R.id.img_people).getVisibility() == View.VISIBLE);
        pickFromGallery(docs, R.id.tv_upload_national_img);
        TestSupport.waitUntil("back shown", () -> docs.findViewById(R.id.img_national).getVisibility() == View.VISIBLE);
        ((EditText) docs.findViewById(R.id.edt_sell_id)).setText("610113199001011234");

        TestSupport.click(docs.findViewById(R.id.tv_get_code));
        // Asking for a code shows the countdown.
        assertEquals(View.VISIBLE, docs.findViewById(R.id.tv_code_timer).getVisibility());
        String[] code = new String[1];
        // Polls the server for the last SMS code sent to the phone for SUBMIT_STORE_DOC; the
        // assignment inside the condition stores it.
        TestSupport.waitUntil("the sms code", () ->
                (code[0] = TestSupport.SERVER.lastSmsCode(TestSupport.PHONE, "SUBMIT_STORE_DOC")) != null);
        ((EditText) docs.findViewById(R.id.edt_check_code)).setText(code[0]);
        TestSupport.click(docs.findViewById(R.id.btn_commit));
        TestSupport.waitForToast("资料已提交，请等待审核");
        assertTrue(docs.isFinishing());

        // The partner screen still open behind shows the review at once.
        TextView status = partner.findViewById(R.id.tv_status);
        // The partner screen already open behind shows the in-review status and hides apply
        // without being launched again.
        assertEquals("资料审核中，请耐心等待", status.getText().toString());
        assertEquals(View.GONE, partner.findViewById(R.id.btn_order_now).getVisibility());
        JsonObject cert = certification();
        assertEquals("INREVIEW", cert.get("certificationState").getAsString());
        // The submit moves the record to INREVIEW at currentStep 2.
        assertEquals(2, cert.get("currentStep").getAsInt());
    }

    @Test
    public void documentChecksAnswerEachMistakeInTurn() throws Exception {
        submitStoreInfo();
        CommitDocumentActivity docs = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                CommitDocumentActivity.class).putExtra("storeName", "朝阳家电清洗店"));
        View commit = docs.findViewById(R.id.btn_commit);
        TestSupport.click(commit);
        // The checks come one at a time: licence photo, front of the ID, back of the ID, ID
        // number, then code and licence type, then the agreement.
        assertEquals("请上传营业执照照片", TestSupport.toast());
        pickFromGallery(docs, R.id.img_license);
        TestSupport.waitUntil("licence shown", () -> docs.findViewById(R.id.img_license).getVisibility() == View.VISIBLE);
        TestSupport.click(commit);
        assertEquals("请上传身份证人像面照片", TestSupport.toast());
        pickFromGallery(docs, R.id.tv_upload_people_img);
        TestSupport.waitUntil("front shown", () -> docs.findViewById(R.id.img_people).getVisibility() == View.VISIBLE);
        TestSupport.click(commit);
        assertEquals("请上传身份证国徽面照片", TestSupport.toast());
        pickFromGallery(docs, R.id.tv_upload_national_img);
        TestSupport.waitUntil("back shown", () -> docs.findViewById(R.id.img_national).getVisibility() == View.VISIBLE);

        EditText id = docs.findViewById(R.id.edt_sell_id);
        // 14 digits are refused.
        id.setText("61011319900101");
        TestSupport.click(commit);
        assertEquals("请输入正确的身份证号码", TestSupport.toast());
        // 19 digits are refused too.
        id.setText("6101131990010112345");
        TestSupport.click(commit);
        assertEquals("请输入正确的身份证号码", TestSupport.toast());
        // 18 digits pass the number check, and the form then reports the code and licence type as
        // missing.
        id.setText("610113199001011234");
        TestSupport.click(commit);
        assertEquals("请填写完整信息", TestSupport.toast());
        ((EditText) docs.findViewById(R.id.edt_check_code)).setText("000000");
        TestSupport.click(commit);
        assertEquals("请填写完整信息", TestSupport.toast());
        chooseLicenseType(docs, 0);
        // This tap leaves the agreement unaccepted, so the next commit asks for it; the tap
        // further down accepts it again.
        TestSupport.click(docs.findViewById(R.id.img_check));
        TestSupport.click(commit);
        assertEquals("请先阅读并同意服务协议", TestSupport.toast());
        TestSupport.click(docs.findViewById(R.id.tv_agreement));
        assertEquals(1, TestSupport.waitForStarted(docs, AgreementActivity.class).getIntExtra("agreementType", 0));

        // Agreed again, a wrong code reaches the server, which refuses it; the screen stays.
        TestSupport.click(docs.findViewById(R.id.img_check));
        TestSupport.click(commit);
        // The wrong code 000000 is refused by the server, not by the screen, and the record stays
        // UNCERTIFIED.
        TestSupport.waitForToast("验证码错误或已过期");
        assertTrue(!docs.isFinishing());
        assertEquals("UNCERTIFIED", certification().get("certificationState").getAsString());
    }
}
