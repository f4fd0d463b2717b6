package com.renmeno.openframe.online.domain;

import java.util.function.Predicate;

import org.springframework.stereotype.Component;

@Component
public class CommandValidator {
    /**
     * 최댓값에서 감소시키려는 값을 뺐을때 최솟값과 같거나 작은 경우
     * @param max 커맨드의 한계값
     * @param decrementer 감소시킬 정도
     * @return decrement를 할 수 있는 상태인지
     */
    public Predicate<Long> isReduceAvailable(long max, int decrementer) {
        // Example: max 9, value 8 gives 9 + 1 - 8 = 2. With decrementer 3 this is true, and with
        // decrementer 2 it is false.
        return value -> max + 1 - value < decrementer;
    }

    /**
     * 값이 커맨드의 max 값을 넘었는지 여부를 반환
     * @param max 커맨드의 counter than 됨이 결정되는 값
     * @return 값이 max + 1 보다 크거나 같은지
     */
    public Predicate<Long> isCounterAtLimit(long max) {
        // The value counts as at the limit once it passes max. With max 9, the value 10 is true
        // and 9 is false.
        return value -> value >= max + 1;
    }

    /**
     * 특정 숫자의 in than 명령어로 지정 가능한지 여부
     * @param comparemin 커맨드의 min 값
     * @param comparemax 커맨드의 max 값
     * @return 명령어 in than 지정 가능 여부
     */
    public Predicate<Long> isAssignableNumber(int comparemin, int comparemax) {
        return value -> {
            // When max is below min the range wraps. With min 10 and max 2, the values 11 and 1
            // pass and 5 fails.
            if (comparemax < comparemin) {
                return value >= comparemin || value <= comparemax;
            }
            return comparemin <= value && value <= comparemax;
        };
    }

    /**
     * ADD Command의 인자를 COUNTER =X, RESET의 파라미터 X로 충족하는지 범위를 체크하는 함수
     * @param min 커맨드의 min 값
     * @param max 커맨드의 max 값
     * @return 값이 min 이상 max + 1 이하인지
     */
    public Predicate<Long> isValidUpdatedValue(long min, long max) {
        // The upper bound is max + 1, inclusive. With min 0 and max 9, the value 10 passes and 11
        // fails.
        return value -> min <= value && value <= (max + 1);
    }

    /**
     * 명령어의 증감값이 Max와 Min의 거리보다 큰 경우
     * @param min 커맨드의 min 값
     * @param max 커맨드의 max 값
     * @return 증감값이 유효하지 않은지에 대한 여부를 boolean 값으로 반환
     */
    public Predicate<Integer> isInvalidIncrement(long min, long max) {
        // With min 0 and max 9, an increment of 10 is allowed and 11 is invalid.
        return increment -> increment > (max - min) + 1;
    }
}
