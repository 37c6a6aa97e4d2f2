/*
 * Option flags for batch operations; on reports whether this constant appears in the given array.
 */
package com.torlavel.quiz.gapi;

public enum BatchOptions {

	SHRINK;
	
	public boolean on(BatchOptions[] batch) {
		
		boolean turnedOn = false;
		
		for (int i = 0; i < batch.length; i++) {

			if (batch[i].equals(this)) {
				
				turnedOn = true; break;
			}
		}
		
		return turnedOn;
	}
	
} //~: BatchOptions
