package com.renmeno.openframe.online.domain.screen;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.query.Param;

public interface ScreenRepository extends JpaRepository<ScreenEntity, Integer> {

    /**
     * Derived query by topic; it returns an empty Optional when no row matches.
     */
    Optional<ScreenEntity> findByTopic(@Param("topic") String topic);

}
