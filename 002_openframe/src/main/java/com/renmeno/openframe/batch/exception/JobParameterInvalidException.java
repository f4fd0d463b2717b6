/*
 * Thrown when a job parameter's value cannot be parsed, and it carries the parse error as its
 * cause.
 */
package com.renmeno.openframe.batch.exception;

public class JobParameterInvalidException extends IllegalArgumentException{
	
	public JobParameterInvalidException(){
		super();
	}
	
	public JobParameterInvalidException(String parameter  , Throwable cause){
		super("Invalid value for job parameter" + parameter ,cause);
	}
}
