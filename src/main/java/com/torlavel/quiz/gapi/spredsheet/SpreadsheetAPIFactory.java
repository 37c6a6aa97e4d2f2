package com.torlavel.quiz.gapi.spredsheet;

import com.google.gdata.client.spreadsheet.SpreadsheetService;
import com.google.gdata.data.spreadsheet.CustomElementCollection;
import com.google.gdata.data.spreadsheet.ListEntry;
import com.google.gdata.data.spreadsheet.ListFeed;
import com.google.gdata.util.ServiceException;
import com.torlavel.quiz.gapi.SpreadsheetAPI;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the SpreadsheetAPI that reads the public list feed of a sheet through a GData service.
 */
public class SpreadsheetAPIFactory {

	/**
	 * System property with the base address of the feeds, for another spreadsheet server.
	 */
	public static final String FEEDS_PROPERTY = "fc.spreadsheet.feeds";

	private static final String DEFAULT_FEEDS = "https://spreadsheets.google.com/feeds";

	public static SpreadsheetAPI create(SpreadsheetService service) {
		return new ListFeedSpreadsheet(service, null, 0);
	}

	private static class ListFeedSpreadsheet implements SpreadsheetAPI {

		private SpreadsheetService service;
		private String key;
		private int sheet;

		ListFeedSpreadsheet(SpreadsheetService service, String key, int sheet) {
			this.service = service;
			this.key = key;
			this.sheet = sheet;
		}

		@Override
		public SpreadsheetAPI key(String key, int sheet) {
			return new ListFeedSpreadsheet(service, key, sheet);
		}

		/**
		 * A feed that cannot be read gives the rows read so far, none, and the error is printed.
		 */
		@Override
		public List<CustomElementCollection> getAllRowsAsCustomElementCollections() {
			List<CustomElementCollection> rows = new ArrayList<CustomElementCollection>();
			String feeds = System.getProperty(FEEDS_PROPERTY, DEFAULT_FEEDS);
			try {
				// Worksheets are numbered from 1 in the feed address.
				URL url = new URL(feeds + "/list/" + key + "/" + (sheet + 1) + "/public/values");
				ListFeed feed = service.getFeed(url, ListFeed.class);
				for (ListEntry entry : feed.getEntries()) {
					rows.add(entry.getCustomElements());
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ServiceException e) {
				e.printStackTrace();
			}
			return rows;
		}
	}
} //~: SpreadsheetAPIFactory
