/*
 * Offers actions on a phone number through a dialog, and writes to or reads from the Android
 * contacts provider. The save path runs from showHandleWindow through getPermission, which needs a
 * BaseActivity, to checkContact. checkContact does a lookup on a background thread, then returns
 * to the UI thread and either reports that the contact exists or calls saveInToContact.
 * saveInToContact wraps insertNewContact, which creates a raw contact and adds name and phone data
 * rows. getPhoneContacts separately reads the phone rows into a ContactBean list, filtered against
 * a set of known numbers.
 */
package com.velletec.cms.utils;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.broadcast.PhoneReceiver;
import com.velletec.cms.widgets.SelectCustomer.ContactBean;
import com.velletec.cms.widgets.dialog.PhoneHandleDialog;

import dyk.commonlibrary.utils.FirstLetterUtils;
import dyk.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactsUtils {

    /**
     * Only the display name and number columns are fetched; getPhoneContacts finds both by name
     * with getColumnIndex.
     */
    private static final String[] PHONES_PROJECTION = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};

    /**
     * Every branch dismisses the dialog after acting. Type 2 copies the number, type 1 hands it to
     * PhoneReceiver.addPhone, and any other type runs the save flow. isExistInContact comes from
     * the caller, so when it is true the callback fires with no lookup or permission request.
     */
    public static void showHandleWindow(final Context context, final String phone, final String name, final boolean isExistInContact, final SaveCallBack saveCallBack) {
        final PhoneHandleDialog phoneHandleDialog = new PhoneHandleDialog(context);
        phoneHandleDialog.setTypeCallBack(new PhoneHandleDialog.TypeCallBack() {
            @Override
            public void setHandleType(int type) {
                if (type == 2) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                    ClipData mClipData = ClipData.newPlainText("Label", phone);
                    // 把数据集设置（复制）到剪贴板
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                    phoneHandleDialog.dismiss();
                } else if (type == 1) {
                    PhoneReceiver.addPhone(phone);
                    phoneHandleDialog.dismiss();
                } else {
                    if (isExistInContact) {
                        saveCallBack.isExistInContact();
                    } else {
                        getPermission(context, phone, name, saveCallBack);
                    }
                    phoneHandleDialog.dismiss();
                }
            }
        });
        phoneHandleDialog.show();
    }

    private static void getPermission(Context context, final String phone, final String name, final SaveCallBack saveCallBack) {
        BaseActivity activity;
        // Only a BaseActivity can show the progress dialog and check permissions, so any other
        // Context returns here and no callback fires.
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        } else {
            return;
        }

        activity.showDialog("处理中...");
        // If checkPermission returns false, the progress dialog is closed and nothing else
        // happens; on the true path nothing in this class closes it.
        if (activity.checkPermission(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, false)) {
            checkContact(context, phone, name, saveCallBack);
        } else {
            activity.dismissDialog();
        }
    }


    /**
     * 检查联系人是否存在
     *
     * @param context
     * @param phone
     * @param name
     * @param callBack
     */
    private static void checkContact(final Context context, final String phone, final String name, final SaveCallBack callBack) {
        // The existence check runs on a new thread so it does not block the caller; its result is
        // carried back to the UI thread, where the callbacks and the insert run.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final boolean isExistInContact = BuildUtils.isExistInContact(phone);
                BaseActivity activity;
                if (context instanceof BaseActivity) {
                    activity = (BaseActivity) context;
                } else {
                    // Without a BaseActivity there is no runOnUiThread to return through, so the
                    // thread ends without calling back.
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isExistInContact) {
                            callBack.isExistInContact();
                        } else {
                            saveInToContact(context, phone, name, callBack);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Reports through the callback: onSuccess when insertNewContact returns true, onError when it
     * returns false or throws. Both paths return true, so the return value carries no outcome.
     */
    public static boolean saveInToContact(Context context, String phone, String name, SaveCallBack callBack) {
        try {
            if (insertNewContact(context, phone, name)) {
                callBack.onSuccess();
            } else {
                callBack.onError();
            }
            return true;
        } catch (Exception e) {
            callBack.onError();
            return true;
        }
    }


    /**
     * Returns a new list, never null. Each phone row yields at most one ContactBean, so a contact
     * with several valid numbers gives one bean per number. The same number stored twice gives two
     * beans unless existPhone holds it.
     */
    public static List<ContactBean> getPhoneContacts(Context context, HashSet<String> existPhone) {
        // 得到ContentResolver对象
        List<ContactBean> list = new ArrayList<>();
        try {
            ContentResolver cr = context.getContentResolver();
            // 取得电话本中开始一项的光标
            Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {
                    //取得电话号码(可能存在多个号码)
                    int PHONES_NUMBER_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String phoneNumber = cursor.getString(PHONES_NUMBER_INDEX);
                    // Rows with an empty number are skipped before any normalising.
                    if (!StringUtils.isNotEmpty(phoneNumber)) {
                        continue;
                    }

                    // After StringUtils.replaceNotNumber, a 13-character result that starts with
                    // 86 loses those two characters. For example, 86 followed by an 11-digit
                    // number becomes that 11-digit number, which is what isAccuracyPhone checks
                    // and what gets stored.
                    phoneNumber = StringUtils.replaceNotNumber(phoneNumber);
                    if (phoneNumber.length() == 13) {
                        if (phoneNumber.startsWith("86")) {
                            phoneNumber = phoneNumber.substring(2, phoneNumber.length());
                        }
                    }
                    if (!StringUtils.isAccuracyPhone(phoneNumber)) {
                        continue;
                    }
                    // existPhone is matched against the normalised number, so it must hold numbers
                    // in that same form. A null set throws and ends the scan with whatever was
                    // gathered so far.
                    if (existPhone.contains(phoneNumber)) {
                        continue;
                    }

                    int PHONES_DISPLAY_NAME_INDEX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    String contactName = cursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    // A missing name becomes the empty string, so the first-letter step below
                    // never dereferences null.
                    if (!StringUtils.isNotEmpty(contactName)) {
                        contactName = "";
                    }
                    ContactBean bean = new ContactBean();
                    bean.setName(contactName);
                    bean.setPhone(phoneNumber);
                    // The index letter comes from the first character of the name, or of the
                    // number when the name is empty.
                    bean.setFirstLetter(FirstLetterUtils.getFirstLetter(contactName.isEmpty() ? phoneNumber.charAt(0) : contactName.charAt(0)) + "");
                    list.add(bean);
                }
                } finally {
                    // The cursor is closed even when a row throws. That exception is then
                    // swallowed by the outer catch, so the caller gets the beans built before that
                    // row.
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return list;
    }


    /**
     * 插入新的联系人
     *
     * @param context
     * @param phone
     * @param name
     * @return
     */
    public static boolean insertNewContact(Context context, String phone, String name) {
        // Returns true once every needed insert completes without an exception. The raw contact is
        // inserted first with no values, only to obtain its id from the returned URI; the data
        // rows then point to it through RAW_CONTACT_ID.
        try {
            // 向ContactsContract.RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
            ContentValues values = new ContentValues();
            Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long rawContactId = ContentUris.parseId(rawContactUri);
            // Only the exact empty string skips a row; a null name or phone is not skipped and is
            // put as a null value.
            if (!"".equals(name)) {
                // 往data表插入姓名数据
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);// 内容类型
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
                context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            if (!"".equals(phone)) {
                // 往data表插入电话数据
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                // The number is stored as given, typed as mobile, without the normalising that
                // getPhoneContacts applies.
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            return true;
        } catch (Exception e) {
            // Rows inserted before the exception are not removed, so a failure can leave a raw
            // contact holding only some of its data, or none.
            e.printStackTrace();
            return false;
        }
    }


    /**
     * After a lookup, either isExistInContact or the onSuccess/onError pair follows; nothing is
     * called when the context is not a BaseActivity or the permission check returns false.
     */
    public interface SaveCallBack {
        void onSuccess();

        void onError();

        void isExistInContact();
    }

}
