/*
 * Maps one row of OFM_ONLINE_APP_MASTER, keyed by application name; the TDQ key's many-to-one join
 * on APP_NAME points at this entity.
 */
package com.renmeno.openframe.online.repository.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Entity
@Getter
@Table(name = "OFM_ONLINE_APP_MASTER")
public class ApplicationEntity implements Serializable {

    @Id
    @Column(name = "APP_NAME", length = 16)
    private String appName;

    @Column(name = "APP_DESC", length = 2000)
    private String appDesc;

    /**
     * Starts with an empty description rather than null, so APP_DESC gets a value when only the
     * name is known.
     */
    public ApplicationEntity(String appName) {
        this.appName = appName;
        this.appDesc = "";
    }

    public ApplicationEntity(String appName, String appDesc) {
        this.appName = appName;
        this.appDesc = appDesc;
    }

}
