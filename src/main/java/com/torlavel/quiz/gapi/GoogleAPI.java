package com.torlavel.quiz.gapi;

import com.google.gdata.client.spreadsheet.SpreadsheetService;
import com.torlavel.quiz.gapi.spredsheet.SpreadsheetAPIFactory;

/**
 * API to access google spreadsheet data.
 */
public class GoogleAPI {
	
	/**
	 * Holds spreadsheet impl.
	 */
	private SpreadsheetAPI spreadsheet;
	
	/**
	 * Obtain {@code SpreadsheetAPI} instance.
	 */
	public SpreadsheetAPI spreadsheet(String key, int sheet) {
		
		// Created on the first call and reused, so later calls only select another key and sheet.
		if (spreadsheet == null) {
			
			spreadsheet = SpreadsheetAPIFactory.create(spreadsheetService());
		}
		return spreadsheet.key(key, sheet);
	}
	
	private SpreadsheetService spreadsheetService() {
		
		SpreadsheetService service = new SpreadsheetService("gapi");
		// The timeout is in milliseconds: 2 * 60 * 1000 = 120000.
		service.setConnectTimeout(2 * 60 * 1000);// 2 minutes timeout
		return service;
	}
	
	public static void main(String[] args) {

	}

} //~: GoogleAPI
