package com.renmeno.openframe;

/**
 * Batch Runtime에 대한 Entry Class
 */
public class OpenframeBatchRuntime {

	/**
	 * Batch에 대한 main method
	 * @param args arguments
	 */
	public static void main(String[] args) {
	}

}
