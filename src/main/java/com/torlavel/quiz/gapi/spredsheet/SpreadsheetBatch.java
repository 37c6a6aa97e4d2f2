package com.torlavel.quiz.gapi.spredsheet;

/**
 * A rectangular block of string values, addressed by row and column.
 */
public interface SpreadsheetBatch {

	/**
	 * Count rows in batch. 
	 */
	int rows();
	
	/**
	 * Count columns in batch.
	 */
	int cols();
	
	/**
	 * Obtains batch value.
	 */
	String getValue(int row, int col);
	
} //~: SpreadsheetBatch
