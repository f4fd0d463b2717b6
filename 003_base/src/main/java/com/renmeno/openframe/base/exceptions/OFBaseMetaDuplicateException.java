package com.renmeno.openframe.base.exceptions;

/**
 * Metadata가 duplicate된 값을 가질 경우 발생되는 예외를 나타낸다. {@link OFBaseException}의 하위예외이다.
 */
public class OFBaseMetaDuplicateException extends OFBaseException {
	/** serial version UID. */
	private static final long serialVersionUID = -6575281717413510599L;

	/** 메타데이터 타입. */
	private String metaType;
	
	/** 메타데이터 명. */
	private String metaName;
	
	/**
	 * 메타데이터 타입을 리턴한다.
	 * 	
	 * @return 메타데이터 타입
	 */
	public String getMetaType() {
		return metaType;
	}
	
	/**
	 * 메타데이터 타입을 설정한다.
	 * 	
	 * @param metaType 메타데이터 타입
	 */
	public void setMetaType(String metaType) {
		this.metaType = metaType;
	}
	
	/**
	 * 메타데이터 명을 리턴한다.
	 * 	
	 * @return 메타데이터 명
	 */
	public String getMetaName() {
		return metaName;
	}
	
	/**
	 * 메타데이터 명을 설정한다.
	 * 	
	 * @param metaName 메타데이터 명
	 */
	public void setMetaName(String metaName) {
		this.metaName = metaName;
	}
	
	/**
	 * 기본 constructor.
	 * 	
	 */
	public OFBaseMetaDuplicateException() {
		super();
	}

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public OFBaseMetaDuplicateException(String message) {
		super(message);
	}

	/**
	 * message 및 cause를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param cause Throwable 객체
	 */
	public OFBaseMetaDuplicateException(String message, Throwable cause) {
		super(message, cause);
		
	}

	/**
	 * cause를 가지는 constructor.
	 * 	
	 * @param cause Throwable 객체
	 */
	public OFBaseMetaDuplicateException(Throwable cause) {
		super(cause);
	}

	/**
	 * 메타데이터 타입, 명을 가지는 constructor.
	 * 	
	 * @param metaType 메타데이터 타입
	 * @param metaName 메타데이터 명
	 */
	public OFBaseMetaDuplicateException(String metaType, String metaName) {
		// The message stays null, so toString prints only the type and name.
		super();
		this.metaType = metaType;
		this.metaName = metaName;
	}

	/**
	 * message, 메타데이터 타입, 명을 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param metaType 메타데이터 타입
	 * @param metaName 메타데이터 명
	 */
	public OFBaseMetaDuplicateException(String message, String metaType, String metaName) {
		super(message);
		this.metaType = metaType;
		this.metaName = metaName;
	}

	/**
	 * 메타데이터 정보를 출력하는 메소드.
	 * 	
	 * @return 메타데이터 정보 문자열
	 */
	@Override
	public String toString() {
		// Replaces Throwable's default, so the class name is not printed. The message part is
		// added only when getMessage() is non-null; otherwise the unused extra argument is
		// ignored. Example: type "LAYOUT", name "A" and no message give "Duplicate metadata exsits
		// - type: LAYOUT, name: A". A null field prints as "null".
		return String.format("Duplicate metadata exsits - type: %s, name: %s" + (getMessage() == null ? "" : "\n-Message: %s"), metaType, metaName, getMessage());
	}
	
	
}
