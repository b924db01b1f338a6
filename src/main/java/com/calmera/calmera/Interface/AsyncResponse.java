/*
 * Declares one callback that receives a single string result.
 */
package com.calmera.calmera.Interface;

public interface AsyncResponse {
	void processFinishWithAsync(String output);
}
