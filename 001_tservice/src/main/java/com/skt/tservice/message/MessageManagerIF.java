/*
 * Single shared gateway to the local message store (TServiceLocalMessageAPI) that mirrors each
 * change into every registered list adapter. Adding, deleting or marking a message read first
 * changes the store, then applies the same change to each adapter in registration order. A newly
 * stored message may also raise a popup. The list queries and delete run only while at least one
 * adapter is registered. getDBFile copies the database file into the app's files directory when a
 * marker file exists on external storage.
 */
package com.skt.tservice.message;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.skt.tservice.common.AbsAdapter;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.message.popup.NewMessagePopupMaker;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TServiceLocalMessageAPI;
import com.skt.tservice.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MessageManagerIF {
    
    /**
     * Created lazily on the first getInstance call and shared by every later caller.
     */
    static MessageManagerIF mInstance = null;
    Context mContext = null;
    TServiceLocalMessageAPI mMessageDB = TServiceLocalMessageAPI.newInstance();
    /**
     * Adapters that receive every add, remove and update; addListAdapter keeps duplicates out.
     */
    ArrayList<AbsAdapter<MessageData>> mArrAdapter = new ArrayList<AbsAdapter<MessageData>>();
    
    private MessageManagerIF(Context context) {
        mContext = context;
    }
    
    /**
     * Only the first call's context is kept; later calls ignore their argument and return the same
     * instance.
     */
    static public MessageManagerIF getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new MessageManagerIF(context);
        }
        return mInstance;
    }
    
    /**
     * Returns true whenever the store exists, even when the insert gives no Uri; adapters and the
     * popup are touched only when a Uri comes back.
     */
    public boolean addMessage(MessageData item) {
        LogUtils.d("MessageManagerIF", "MessageManagerIF addMessage");
        if(mMessageDB != null) {
            Uri uri = mMessageDB.addMessage(mContext,item);
            
            if(uri == null) {
                LogUtils.d("MessageManagerIF", "MessageManagerIF already message id : "+item.getMsgID());
            }
            else {
                // Index 0 puts the newest message at the top of each adapter.
                addItem(0, item);
                
                // The popup is shown only when the push preference is on.
                if(TServicePreference.getInstance().isPushUsePreference(mContext)) {
                    NewMessagePopupMaker.getInstance(mContext).show(item);
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Nothing is deleted while no adapter is registered; a delete result of -1 counts as failure
     * and leaves the adapters untouched.
     */
    public boolean removeMessage(MessageData item) {
        if(mArrAdapter.size() != 0 && mMessageDB != null) {
            int result = mMessageDB.deleteMessage(mContext, item.getMsgID());
            if(result != -1) {
                removeItem(item);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns null, not an empty list, when no adapter is registered or the store is missing, so
     * callers must handle null.
     */
    public ArrayList<MessageData> getAllList() {
        ArrayList<MessageData> arrResult = null;
        if(mArrAdapter.size() != 0 && mMessageDB != null) {
            arrResult = mMessageDB.getMessageAll(mContext);
        }
        return arrResult;
    }
    
    /**
     * Same null rule as getAllList, but runs the benefits query.
     */
    public ArrayList<MessageData> getBenifitsAllList() {
        ArrayList<MessageData> arrResult = null;
        if(mArrAdapter.size() != 0 && mMessageDB != null) {
            arrResult = mMessageDB.getBenefitsMessageAll(mContext);
        }
        return arrResult;
    }
    
    public MessageData getMessageItem(String msgId) {
        return mMessageDB.getMessageItem(mContext, msgId);
    }
    
    private synchronized ArrayList<MessageData> getMessageItems(int count) {
        ArrayList<MessageData> result = null;
        result = mMessageDB.getMessageItems(mContext,count);
        return result;
    }
    
    /**
     * Both store queries use the same count, and both must return non-null lists because size() is
     * called on them directly. Example: count 5, priority [A,B], recent [A,C,D,E,F]. A is skipped
     * as a duplicate, then C, D and E are appended, and the loop stops at F because the size has
     * reached 5.
     */
    public synchronized ArrayList<MessageData> getPriorityMessageItems(int count) {
        ArrayList<MessageData> priorityResult = null;
        ArrayList<MessageData> messageResult = null;
        priorityResult = mMessageDB.getPriorityMessageItems(mContext,count);
        messageResult = mMessageDB.getMessageItems(mContext,count);
        boolean duplicated = false;

        // With no priority items, the recent list is returned as it is.
        if(priorityResult.size() == 0) {
            return messageResult;
        } else {
            // fill up with recent messages not already in the priority list
            for(MessageData item : messageResult) {
                if(priorityResult.size()>=count) {
                    break;
                } else {
                    // A linear scan by message id decides whether the candidate is already
                    // present.
                    for(int i=0;i<priorityResult.size();i++) {
                        MessageData priortyItem = priorityResult.get(i);
                        if(item.getMsgID().equals(priortyItem.getMsgID())) {
                            duplicated = true;
                            break;
                        }
                    }
                    if(!duplicated) {
                        priorityResult.add(item);
                    }
                    // Resetting the flag for each candidate keeps one duplicate from blocking
                    // every later item.
                    duplicated = false;
                }
            }
        }
        
        return priorityResult;
    }
    
    /**
     * Looks the id up in the store: an unknown id gives false, and an already-read item
     * (isMsgRead() == 1) gives true without writing. Otherwise the item is marked read in the
     * store and pushed to the adapters.
     */
    public boolean setMessageRead(String msgId) {
        if(mArrAdapter != null && mMessageDB != null) {
            MessageData item = getMessageItem(msgId);
            if(item != null) {
                if(item.isMsgRead() == 1) {
                    return true;
                }
                else {
                    mMessageDB.setMessageRead(mContext, item.getMsgID());   
                    updateItem(item);
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same as the id version but uses the caller's item without a lookup, so item must not be
     * null.
     */
    public boolean setMessageRead(MessageData item) {
        if(mArrAdapter != null && mMessageDB != null) {
            if(item.isMsgRead() == 1) {
                return true;
            }
            else {
                mMessageDB.setMessageRead(mContext, item.getMsgID());   
                updateItem(item);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Each helper below applies one change to every registered adapter in registration order.
     */
    private void updateItem(MessageData item) {
        for(AbsAdapter<MessageData> adapter : mArrAdapter) {
            adapter.updateItem(item);
        }
    }
    
    private void addItem(int index,MessageData item) {
        for(AbsAdapter<MessageData> adapter : mArrAdapter) {
            adapter.addItem(index,item);
        }
    }
    
    private void removeItem(MessageData item) {
        for(AbsAdapter<MessageData> adapter : mArrAdapter) {
            adapter.removeItem(item);
        }
    }
    
    /**
     * contains() compares with equals, so registering the same adapter twice has no effect; it
     * stays referenced until removeListAdapter is called.
     */
    public void addListAdapter(AbsAdapter<MessageData> adapter) {
        if(mArrAdapter != null && mArrAdapter.contains(adapter) == false) {
            mArrAdapter.add(adapter);
        }
    }
    
    public void removeListAdapter(AbsAdapter<MessageData> adapter) {
        if(mArrAdapter != null && mArrAdapter.contains(adapter) == true) {
            mArrAdapter.remove(adapter);
        }
    }
    
    public ArrayList<MessageData> getMessageForcePopup() {
        return mMessageDB.getCountForcePopup(mContext);
    }
    
    /**
     * Copies the database only when an entry named TSERVICE_LOG_ENABLE exists at the external
     * storage root; the copy lands in the app files directory as tservice.db.
     */
    @SuppressWarnings("null")
    public void getDBFile(){
        String SDCardPath = Environment.getExternalStorageDirectory().getPath();
        String TextFilePath = SDCardPath + "/TSERVICE_LOG_ENABLE";
        File dir = new File(TextFilePath);
        
        if(dir.exists() == true){
            TransferFile(mContext.getFilesDir().getPath(),"tservice.db", "data/data/com.skt.tservice/databases/TService");
        }
    }
    
    
    /**
     * Creates the destination directories, replaces any existing destination file and copies the
     * source in 1024-byte chunks. Any exception is caught and ignored, so the method returns
     * normally either way.
     */
    public void TransferFile(String toPath, String toFilename, String srcName) {

        String dstName = toPath + "/" + toFilename;
        int BUFFER_SIZE = 1024;
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            File targetPath = new File(toPath);
            targetPath.mkdirs();
    
            File fi = new File(srcName);
            File fo = new File(dstName);
            fis = new FileInputStream(fi);
            BufferedInputStream bis = new BufferedInputStream(fis);
    
            if (fo.exists()) {
                fo.delete();
                fo.createNewFile();
            }
    
            fos = new FileOutputStream(fo);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
    
            byte[] buffer = new byte[BUFFER_SIZE];
    
            while (true) {
                // read() gives -1 at end of stream; otherwise only the bytes actually read are
                // written, so a short last chunk is copied exactly.
                int read = bis.read(buffer, 0, BUFFER_SIZE);
                if (read == -1) {
                    break;
                }
    
                bos.write(buffer, 0, read);
            }
    
            bos.flush();
            fos.close();
            bos.close();
            fis.close();
            bis.close();
    
        } catch (Exception e) {
        } finally {
            // Runs on both paths; closeQuietly skips streams that were never opened and ignores
            // errors from closing again.
            closeQuietly(fis);
            closeQuietly(fos);
        }
    
    }

    /**
     * Null is ignored and any exception from close() is swallowed.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
