package com.renmeno.openframe.base.exceptions;

/**
 * 요청한 정보를 찾을 수 없을때 발생되는 예외를 나타낸다. {@link OFBaseException}의 하위예외이다.
 */
public class OFBaseMetaNotFoundException extends OFBaseException {
	/** serial version UID. */
	private static final long serialVersionUID = -4404173229972652212L;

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
	public OFBaseMetaNotFoundException() {
		super();
	}

	/**
	 * message를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 */
	public OFBaseMetaNotFoundException(String message) {
		super(message);
	}

	/**
	 * message 및 cause를 가지는 constructor.
	 * 	
	 * @param message 예외 메시지
	 * @param cause Throwable 객체
	 */
	public OFBaseMetaNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * cause를 가지는 constructor.
	 * 	
	 * @param cause Throwable 객체
	 */
	public OFBaseMetaNotFoundException(Throwable cause) {
		// The message comes from cause.toString(), so toString shows it while type and name print
		// as "null".
		super(cause);
	}

	/**
	 * 메타데이터 정보를 가지는 constructor.
	 * 	
	 * @param metaType 메타데이터 타입
	 * @param metaName 메타데이터 명
	 */
	public OFBaseMetaNotFoundException(String metaType, String metaName) {
		super();
		this.metaType = metaType;
		this.metaName = metaName;
	}

	/**
	 * message, 메타데이터 타입, 명을 가지는 constructor.
	 * 	
	 * @param message 메시지
	 * @param metaType 메타데이터 타입
	 * @param metaName 메타데이터 명
	 */
	public OFBaseMetaNotFoundException(String message, String metaType, String metaName) {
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
		// Overrides Throwable's form, so no class name appears. The "\n-Message:" line is appended
		// only for a non-null message; otherwise the third argument is ignored. Example: type
		// "DATASET", name "X" and message "m" give "Requested metadata does not exist - type:
		// DATASET, name: X", then a new line "-Message: m".
		return String.format("Requested metadata does not exist - type: %s, name: %s" + (getMessage() == null ? "" : "\n-Message: %s"), metaType, metaName, getMessage());
	}
	
	
}
