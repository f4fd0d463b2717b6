/*
 * Groups request-failure conditions under one type whose constructors are all private, so
 * instances come only from the static factories. Some factories return the new exception for the
 * caller to throw, while others throw it themselves and never return normally. Counter and cursor
 * factories also pass a numeric code to the inherited resp2 and cast what it returns back to this
 * type.
 */
package com.renmeno.openframe.online.service.exception;

public class InvalidRequestException extends ConditionException {
    private InvalidRequestException(String message) {
        super(message);
    }

    private InvalidRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    private InvalidRequestException(Exception cause) {
        super(cause);
    }

    public static InvalidRequestException undefined() {
        return new InvalidRequestException("");
    }

    /**
     * Wraps the cause with no message of its own.
     */
    public static InvalidRequestException undefined(Exception e) {
        return new InvalidRequestException(e);
    }

    public static InvalidRequestException callFail(Exception e) {
        return new InvalidRequestException("하위 프로그램의 동작 중 다음의 에러에 의해 정상 실행되지 않음.", e);
    }

    public static InvalidRequestException cancelScheduleFail(String scheduleId, Exception e) {
        // Throws immediately, so the caller's flow ends inside this call even though a return type
        // is declared.
        throw new InvalidRequestException("작업 cancel 실패. scheduleId : " + scheduleId, e);
    }

    public static InvalidRequestException cantPop() {
        // Throws at once, with a message saying no saved condition exists to pop.
        throw new InvalidRequestException("미리 저장되어 있는 조건이 없음");
    }

    public static InvalidRequestException badSqlException(Exception e) {
        return new InvalidRequestException("SQL 실행 중 에러 발생. 생성된 SQL문법이 올바른지 확인 필요", e);
    }

    public static InvalidRequestException invalidTime(long hour, long minute, long second) {
        // Throws immediately; for example invalidTime(1, -5, 0) yields a message ending in "hh mm
        // ss : 1 -5 0".
        throw new InvalidRequestException("timer value is less then 0. hh mm ss : " + hour + " " + minute + " " + second);
    }

    public static InvalidRequestException sqlTypeException(Exception e) {
        // Throws immediately, whereas badSqlException above only returns its exception.
        throw new InvalidRequestException("sql script에 에러가 존재. 올바른 DTO가 전달되었는지, DTO와 DB의 각 필드 타입이 맞는지 확인 필요", e);
    }

    public static InvalidRequestException duplicateCursor(int readPointId) {
        // The cast succeeds only if resp2 hands back an InvalidRequestException; any other type
        // would raise ClassCastException here.
        return (InvalidRequestException) new InvalidRequestException("중복 객체 존재. 객체 id : " + readPointId).resp2(33);
    }

    public static InvalidRequestException duplicateCounter(String name, String pool) {
        return (InvalidRequestException) new InvalidRequestException("이미 존재하는 counter. counter name : " + name + ", pool " + pool).resp2(202);
    }

    public static InvalidRequestException invalidApplicationName(String name) {
        // Unlike its neighbours, this throws whatever resp2(304) returns directly, so no cast is
        // needed.
        throw new InvalidRequestException("property에서 지정한 application 이름이 사용가능하지 않음. app name : " + name).resp2(304);
    }

    // 201
    public static InvalidRequestException counterNotFound(String name, String pool) {
        return (InvalidRequestException) new InvalidRequestException("원하는 counter를 찾을 수 없음. name : " + name + ", pool : " + pool).resp2(201);
    }

    // 309
    public static InvalidRequestException invalidValueInCounter() {
        return (InvalidRequestException) new InvalidRequestException("counter에 내린 명령값 중 유효하지 않은 값이 존재.").resp2(309);
    }

    // 403
    public static InvalidRequestException invalidPoolInCounter(String pool) {
        return (InvalidRequestException) new InvalidRequestException("counter의 pool이 유효하지 않음. pool : " + pool).resp2(403);
    }

    // 404
    public static InvalidRequestException invalidNameInCounter(String name) {
        return (InvalidRequestException) new InvalidRequestException("counter의 이름이 유효하지 않음. name : " + name).resp2(404);
    }

    // 406
    public static InvalidRequestException invalidValueCompareMinAndMax(long min, long max, long value) {
        // Code 406 is shared with invalidIncrementInCounter, so the code alone does not tell these
        // two cases apart.
        return (InvalidRequestException) new InvalidRequestException("min, max 대비 잘못된 value값. min : " + min + ", value : " + value + ", max : " + max).resp2(406);
    }

    // 406
    public static InvalidRequestException invalidIncrementInCounter(long increment) {
        return (InvalidRequestException) new InvalidRequestException("counter의 increment가 유효하지 않음. increment : " + increment).resp2(406);
    }

    public static InvalidRequestException invalidMinMaxInCounter(long max, long min) {
        // Parameters come max first; invalidMinMaxInCounter(10, 20) reports "max : 10, min : 20"
        // with code 407.
        return (InvalidRequestException) new InvalidRequestException("counter의 minimum, 또는 maximum값이 유효하지 않음. 음수가 있거나, max값이 min값보다 작음. max : " + max + ", min : " + min).resp2(407);
    }

    public static InvalidRequestException mustCheckTransactionalAnnotation() {
        // Returns rather than throws, so the caller must throw it.
        return new InvalidRequestException("@Transactional 달렸는지 확인 필요. ");
    }

    public static InvalidRequestException mustCheckDaoRelationInfo() {
        throw new InvalidRequestException("dto로부터 key를 찾는 동작이 정확하지 않음. Dao - Dto - key의 정의가 올바르지 않을 수 있음.");
    }

    public static <K> InvalidRequestException mustCheckDaoKeyType(K key) {
        // key must be non-null, since key.getClass() on null throws NullPointerException before
        // this exception is ever built.
        throw new InvalidRequestException("dao가 사용하는 key와 입력받은 key의 타입이 다름. 입력한 key의 타입이 올바른지 체크 필요. key type : " + key.getClass());
    }

    public static <T, K> InvalidRequestException mustCheckDaoKeyType(Class<T> expectedKeyType, K inputKey) {
        // The expected type prints via getTypeName (fully qualified) and the input via
        // getSimpleName, e.g. java.lang.Long against String; inputKey must be non-null.
        throw new InvalidRequestException("key type is not assignable. expected class : " + expectedKeyType.getTypeName() + ", input key class : " + inputKey.getClass().getSimpleName());
    }

    public static InvalidRequestException emptyInputDto() {
        // Throws at once when the DTO passed to the controller is empty.
        throw new InvalidRequestException("controller를 호출하는 DTO가 비어 있음.");
    }

    public static InvalidRequestException dontUseDto() {
        throw new InvalidRequestException("setNextTask에 inputDto가 지정되었으나 inputDto가 전달될 수 없음. session으로 데이터 전달할 필요 있음");
    }

    public static InvalidRequestException invalidDaoMethod(String methodName) {
        throw new InvalidRequestException("데이터 핸들링 함수가 없음. 적절한 DAO를 전달받았는지, DAO내의 method가 실행 가능한지 확인이 필요. methodName : " + methodName);
    }
}
