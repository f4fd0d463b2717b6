/*
 * ConditionException reporting a data-access class that could not be found; it shares its simple
 * name with java.io.FileNotFoundException, so a file using both must fully qualify one.
 */
package com.renmeno.openframe.online.service.exception;

public class FileNotFoundException extends ConditionException {
    public FileNotFoundException(String message) {
        super(message);
    }

    public static FileNotFoundException fileNotFound(String name) {
        return new FileNotFoundException("데이터에 접근하는 dao 클래스를 찾을 수 없음. dao name : " + name);
    }
}
