package com.renmeno.openframe.batch.exception;

public class JobParameterInvalidException extends IllegalArgumentException{
	
	public JobParameterInvalidException(){
		super();
	}
	
	public JobParameterInvalidException(String str  , Throwable thr){
		super("Invalid value for job parameter" + str ,thr);
	}
}
