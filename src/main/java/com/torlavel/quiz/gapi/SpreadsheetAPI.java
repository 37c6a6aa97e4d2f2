package com.torlavel.quiz.gapi;

import com.google.gdata.data.spreadsheet.CustomElementCollection;

import java.util.List;

/**
 * Reads the rows of one sheet of a spreadsheet.
 */
public interface SpreadsheetAPI {

	/**
	 * Selects the spreadsheet by its key and the sheet by its index, from 0.
	 */
	SpreadsheetAPI key(String key, int sheet);

	/**
	 * Every row of the selected sheet, its cells keyed by column name.
	 */
	List<CustomElementCollection> getAllRowsAsCustomElementCollections();

} //~: SpreadsheetAPI
