/*
 * Keeps pushed messages in a local table behind a provider URI that newInstance stores in a static
 * field. Each write calls notifyChange on that URI after the resolver operation, so observers of
 * the table reload. Every reader maps the same seven columns into a MessageData, passing null for
 * the four fields not stored here. The readers differ only in their filter, sort order and limit:
 * all messages, benefit messages, the newest N, messages inside their display window, and unread
 * forced popups.
 */
package com.skt.tservice.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.skt.tservice.message.data.MessageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TServiceLocalMessageAPI implements TServiceAPI{

    /**
     * Static and shared by all instances; newInstance assigns it again on each call.
     */
    private static Uri mUri;
    
    public static TServiceLocalMessageAPI newInstance() {
        
        mUri = Uri.parse(TServiceProvider.TSERVICE_LOCAL_MESSAGE_URI.toString());
        return new TServiceLocalMessageAPI();
    }
    
    @Override
    public Uri getContentUri(TServiceAPI.TserviceType tserviceType){

        return mUri;
    }
    
    @Override
    public int bulkInsert(Context context, ContentValues[] values){
        
    	int result = context.getContentResolver().bulkInsert(mUri, values);
        
    	// Observers are notified even when the bulk insert added no rows.
    	context.getContentResolver().notifyChange(mUri, null);
        
    	return result;
    } 
    
    @Override
    public Uri insert(Context context, ContentValues values){
    	
    	getContentUri(TserviceType.LOCAL_MESSAGE);
    	Uri resultUri = context.getContentResolver().insert(mUri, values);
    	
    	context.getContentResolver().notifyChange(mUri, null);
    	
    	
    	return resultUri;
    }
    
    @Override
    public Cursor query(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder){

        return context.getContentResolver().query(mUri, projection, selection, selectionArgs, sortOrder);
    } 
    
    @Override
    public int update(Context context, ContentValues values, String selection, String[] selectoinArgs){
        
    	int result = context.getContentResolver().update(mUri, values, selection, selectoinArgs);
        
    	context.getContentResolver().notifyChange(mUri, null);
        
    	return result;
    }

    @Override
    public int delete(Context context, String selection, String[] selectionArgs){

    	int result = context.getContentResolver().delete(mUri, selection, selectionArgs);
        
    	context.getContentResolver().notifyChange(mUri, null);
        
    	return result;
    }
    /**
     * Returns every message with the highest id first. The list is empty when there are no rows,
     * and if reading fails partway it holds only the messages read before the failure.
     */
    public ArrayList<MessageData> getMessageAll(Context context) {
    	
    	ArrayList<MessageData> messageList = new ArrayList<MessageData>();
    	
    	String msgID;
    	int isPopup;
    	int msgType;
    	String msgTitle;
    	String msgUrl;
    	int isRead;
    	int isBenefits;
    	
    	Cursor cursor = null;
    	
    	try {
    		
    		cursor = context.getContentResolver().query(mUri, null, null, null, "id DESC" );
    		
    		if(cursor == null || cursor.getCount() == 0 ){
    			
    			return messageList;

    		} else{
    			
    			while (cursor.moveToNext()) {
    				
    				msgID = cursor.getString(cursor.getColumnIndex("msgID"));
    				isPopup = cursor.getInt(cursor.getColumnIndex("isPopup"));
    				msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
    				msgTitle  = cursor.getString(cursor.getColumnIndex("msgTitle"));
    				msgUrl= cursor.getString(cursor.getColumnIndex("msgURL"));
    				isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                    isBenefits = cursor.getInt(cursor.getColumnIndex("isBenefits"));
	                           
    				// The four nulls fill MessageData fields that this reader does not load from
    				// the table.
    				MessageData md = new MessageData(msgID, isPopup, msgType,
    						msgTitle, msgUrl, isRead, null, null,  null, null, isBenefits);
    				messageList.add(md);
    			}
    		}

    	} catch (Exception e) {
    		
    		e.printStackTrace();
    		
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return messageList;
    }
    
    public ArrayList<MessageData> getBenefitsMessageAll(Context context) {
        
        ArrayList<MessageData> messageList = new ArrayList<MessageData>();
        Cursor cursor = null;
        
        String msgID;
        int isPopup;
        int msgType;
        String msgTitle;
        String msgUrl;
        int isRead;
        int isBenefits;
        
        try {
            
            // Only rows whose isBenefits column equals '1' are returned, highest id first; the
            // column mapping is the same as in getMessageAll.
            cursor = context.getContentResolver().query(mUri, null, ("isBenefits" + " = '1' " ), null, "id" + " DESC" );
            
             if(cursor == null || cursor.getCount() == 0 ){
                
                return messageList;

            } else{
                
                while (cursor.moveToNext()) {
                    
                    msgID = cursor.getString(cursor.getColumnIndex("msgID"));
                    isPopup = cursor.getInt(cursor.getColumnIndex("isPopup"));
                    msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
                    msgTitle  = cursor.getString(cursor.getColumnIndex("msgTitle"));
                    msgUrl= cursor.getString(cursor.getColumnIndex("msgURL"));
                    isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                    isBenefits = cursor.getInt(cursor.getColumnIndex("isBenefits"));
                               
                    MessageData md = new MessageData(msgID, isPopup, msgType,
                            msgTitle, msgUrl, isRead, null, null,  null, null, isBenefits);
                    messageList.add(md);
                }
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }finally {
             
             if (cursor != null) {
                    cursor.close();
                }
            }
        
        return messageList;
    }
    
    
    /**
     * The count is appended to the sort string as a SQL LIMIT, so count 5 returns at most the five
     * most recently sent messages. In SQLite a negative LIMIT means no limit.
     */
    public synchronized ArrayList<MessageData> getMessageItems(Context context, int count) {

    	
    	ArrayList<MessageData> messageList = new ArrayList<MessageData>();
    	
    	String msgID;
    	int isPopup;
    	int msgType;
    	String msgTitle;
    	String msgUrl;
    	int isRead;
    	int isBenefits;
    	
    	Cursor cursor = null;
    	
    	try {
    		
    		cursor = context.getContentResolver().query(mUri, null, null, null, "msgSentTime DESC LIMIT " + count);
    		
    		if(cursor == null || cursor.getCount() == 0 ){
    			
    			return messageList;

    		} else{
    			
    			while (cursor.moveToNext()) {
    				
    				msgID = cursor.getString(cursor.getColumnIndex("msgID"));
    				isPopup = cursor.getInt(cursor.getColumnIndex("isPopup"));
    				msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
    				msgTitle  = cursor.getString(cursor.getColumnIndex("msgTitle"));
    				msgUrl= cursor.getString(cursor.getColumnIndex("msgURL"));
    				isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                    isBenefits = cursor.getInt(cursor.getColumnIndex("isBenefits"));                        
	                           
    				MessageData md = new MessageData(msgID, isPopup, msgType,
    						msgTitle, msgUrl, isRead,  null, null,  null, null, isBenefits);
    				messageList.add(md);
    			}
    		}
    	} catch (Exception e) {
    		
    		e.printStackTrace();
    		
    	} finally {
    		
    		if (cursor != null) {
    			cursor.close();
    		}
    		
    	}
    	return messageList;
    }
    
    /**
     * Returns messages whose display window contains the current minute and whose displayPriority
     * is 0, with the most recently sent first, capped at count.
     */
    public synchronized ArrayList<MessageData> getPriorityMessageItems(Context context, int count) {
    	ArrayList<MessageData> messageList = new ArrayList<MessageData>();
    	
    	String msgID;
    	int isPopup;
    	int msgType;
    	String msgTitle;
    	String msgUrl;
    	int isRead;
    	int isBenefits;
    	
    	Cursor cursor = null;
    	
    	// The pattern gives a 12-digit string, made of year, month, day, hour and minute, in the
    	// device's default time zone. The display columns are compared with it as text, so they
    	// must use the same 12-digit format for the text order to match the time order.
    	SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmm");

    	String DateToStr = mFormat.format(new Date());
    	
    	try {
    		
    		// Both bounds are inclusive, so a message whose start or end equals the current minute
    		// is still shown.
    		cursor = context.getContentResolver().query(mUri, null, "displayStartTime <= '"+DateToStr+"' AND displayEndTime >= '"+DateToStr+"' AND displayPriority = 0 ;", null, "msgSentTime DESC LIMIT " + count);
    		
    		if(cursor == null || cursor.getCount() == 0 ){
    			
    			return messageList;

    		} else{
    			
    			while (cursor.moveToNext()) {
    				
    				// stop once count items have been read
    				if(count >= 0 && cursor.getPosition() >= count)
    					break;
    				
    				// Cursor positions count from zero, so with count 3 only positions 0 to 2 get
    				// this far.
    				msgID = cursor.getString(cursor.getColumnIndex("msgID"));
    				isPopup = cursor.getInt(cursor.getColumnIndex("isPopup"));
    				msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
    				msgTitle  = cursor.getString(cursor.getColumnIndex("msgTitle"));
    				msgUrl= cursor.getString(cursor.getColumnIndex("msgURL"));
    				isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                    isBenefits = cursor.getInt(cursor.getColumnIndex("isBenefits"));                        
    				
                    MessageData md = new MessageData(msgID, isPopup, msgType,
    						msgTitle, msgUrl, isRead,  null, null,  null, null, isBenefits);
    				messageList.add(md);
    			}
    		}
    	} catch (Exception e) {
    		
    		e.printStackTrace();
    		
    	} finally {
    		
    		if (cursor != null) {
    			cursor.close();
    		}
    		
    	}
    	return messageList;
    	
    }
    
    public int deleteMessage(Context context, String messageID) {
    	// The message id is bound to the placeholder. Observers are notified even when no row was
    	// deleted.
    	int result = context.getContentResolver().delete(mUri, "msgID"+"=?; ", new String[] { messageID });
        
        context.getContentResolver().notifyChange(mUri, null);
                
        return result;
    }
    
    
    /**
     * This returns null without inserting when a row with the same msgID already exists. If the
     * duplicate check itself throws, the message is inserted anyway.
     */
    public Uri addMessage( Context context, MessageData item ){

        Cursor cursor = null;
        
        try {
            cursor = context.getContentResolver().query(mUri, null, "msgID"+"=?; ", new String[] { item.getMsgID() }, null);

            /*
             * 메시지가 DB 에 이미 존재하는 경우 처리하지 않는다.
             */
            if( cursor != null && cursor.getCount() > 0 ) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }finally {
            if( cursor != null ) cursor.close();
        }
        
        // insert already notifies observers of the table URI, and the next step notifies the new
        // row's URI as well.
        Uri uri = insert(context, item.getContentValues());
        
        if (uri != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
        
        return uri;
    }
    
    /**
     * The result is null when no row matches, and only the first matching row is read. If reading
     * the columns throws after a row was found, the fields left unread keep their defaults of 0
     * and null.
     */
    public MessageData getMessageItem(Context context, String messageID) {
        
        Cursor cursor = null;
        
        int isPopup = 0;
        int msgType = 0;
        String msgTitle = null;
        String msgUrl = null;
        int isRead = 0;
        int isBenefits = 0;
        
        try{
            
            cursor = context.getContentResolver().query(mUri, null, "msgID"+"=?; ", new String[] { messageID }, null);
            
            if( cursor != null && cursor.getCount() != 0 ){
                
                cursor.moveToNext();
                
            }else{
                
                return null;
            }
            
            isPopup = cursor.getInt(cursor.getColumnIndex("isPopup"));
            msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
            msgTitle = cursor.getString(cursor.getColumnIndex("msgTitle"));
            msgUrl = cursor.getString(cursor.getColumnIndex("msgURL"));
            isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
            isBenefits = cursor.getInt(cursor.getColumnIndex("isBenefits"));
            
        }catch(Exception e){
            e.printStackTrace();
        }
        finally{
            if( cursor != null ) cursor.close();
        }
        
        MessageData md = new MessageData(messageID, isPopup, msgType, msgTitle, msgUrl, isRead, null, null, null, null, isBenefits);
        
        return md;
    }
    
    /**
     * Writes and notifies only when the message exists and is unread, so calling this again for
     * the same message changes nothing.
     */
    public void setMessageRead(Context context, String messageID){
    	
    	MessageData item = getMessageItem(context, messageID);
    	
    	if( item != null && item.isMsgRead() == 0 ){
    		ContentValues contentValue = new ContentValues();
    		contentValue.put("isRead", 1);
    		
    		context.getContentResolver().update(mUri, contentValue, "msgID"+"=?; ", new String[] { item.getMsgID() });
    		context.getContentResolver().notifyChange(mUri, null);
    	}
    }
    
	/**
	 * This returns the unread messages marked as popups, ordered by msgID ascending, rather than a
	 * number; a caller that needs the count takes the list size.
	 */
	public ArrayList<MessageData> getCountForcePopup(Context context) {
		
		ArrayList<MessageData> messageList = new ArrayList<MessageData>();
		
		String msgID;
		int isPopup;
		int msgType;
		String msgTitle;
		String msgUrl;
		int isRead;
		int isBenefits;
		
		Cursor cursor = null;
		
		try {

			String query = "isPopup" + "='1' and " + "isRead"+"='0'; ";
			cursor = context.getContentResolver().query(mUri, null, query, null, "msgID ASC" );

			if(cursor == null || cursor.getCount() == 0 ){
				
				return messageList;
				
			} else{
				
				while (cursor.moveToNext()) {
					
					msgID = cursor.getString(cursor.getColumnIndex("msgID"));
					isPopup = cursor.getInt(cursor.getColumnIndex("isPopup"));
					msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
					msgTitle  = cursor.getString(cursor.getColumnIndex("msgTitle"));
					msgUrl= cursor.getString(cursor.getColumnIndex("msgURL"));
					isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
					isBenefits = cursor.getInt(cursor.getColumnIndex("isBenefits"));
					
					
					MessageData md = new MessageData(msgID, isPopup, msgType,
							msgTitle, msgUrl, isRead, null, null,  null, null, isBenefits);
					messageList.add(md);
				}
			}

		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messageList;
	}

}
