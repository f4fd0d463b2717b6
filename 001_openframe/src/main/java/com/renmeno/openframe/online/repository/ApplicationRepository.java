/*
 * Loads application rows by their String key or by name; findByAppName returns an empty Optional
 * when no row has that name.
 */
package com.renmeno.openframe.online.repository;

import com.renmeno.openframe.online.repository.entity.ApplicationEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ApplicationRepository extends JpaRepository<ApplicationEntity, String> {

    Optional<ApplicationEntity> findByAppName(String appName);
}
