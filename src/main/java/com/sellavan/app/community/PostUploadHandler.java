/*
 * Uploads a file through FileUploader and reports the outcome on the event bus, tagged with
 * imagePosition, the index supplied to uploadWithId. Success sends 3, and any other code or a
 * thrown error sends 20; both carry imagePosition, so a caller uploading several images can match
 * a reply to its image. Each instance holds one position at a time, so it tracks only the latest
 * uploadWithId call.
 */
package com.sellavan.app.community;

import com.sellavan.app.tool.download.FileUploader;
import com.sellavan.app.tool.event.EventBusHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PostUploadHandler extends FileUploader {
	/**
	 * Stays 0 until uploadWithId is called. A plain upload reuses whatever position the last
	 * uploadWithId left here.
	 */
	private int imagePosition = 0;

	public static PostUploadHandler newInstance() {
		return new PostUploadHandler();
	}

	public void uploadWithId(String api, File file, String fileName, int position) {
		super.upload(api, file, fileName);
		imagePosition = position;
	}

	@Override
	public void upload(String api, File file, String fileName) {
		super.upload(api, file, fileName);
	}

	@Override
	public void onJsonResponse(String api, JSONObject jsonResp) throws JSONException {
		int code = jsonResp.getInt("code");
		String result = jsonResp.getString("result");
		switch (code) {
		case 200:
			EventBusHelper.getInstance().sendMessage(3, result, imagePosition, 0);
			break;
		case 6001:
			// 6001 sends 12 with neither the result nor imagePosition.
			EventBusHelper.getInstance().sendMessage(12);
			break;
		default:
			EventBusHelper.getInstance().sendMessage(20, result, imagePosition, 0);
		}
	}

	@Override
	public void reportError(String api, Exception e) {
		// An exception has no result string, so the failure message carries an empty string in its
		// place.
		EventBusHelper.getInstance().sendMessage(20, "", imagePosition, 0);
	}

	@Override
	public void onUploadProgress(long uploadSize, long totalSize, boolean finished) {
		super.onUploadProgress(uploadSize, totalSize, finished);

	}
}
