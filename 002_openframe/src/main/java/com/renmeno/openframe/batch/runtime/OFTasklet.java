package com.renmeno.openframe.batch.runtime;

import com.renmeno.openframe.batch.runtime.data.Dd;

import java.util.Map;

import javax.sql.DataSource;

import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * OF Batch Tasklet의 추상 Class
 */
public abstract class OFTasklet implements Tasklet {

	/**
	 * null until setDd is called. Subclasses must allow for that.
	 */
	private Map<String, Dd> dd;
	/**
	 * null unless setParm is called.
	 */
	private String parm;

	/**
	 * Injected when the tasklet is a Spring bean. setDataSource replaces it for a particular
	 * definition.
	 */
	@Autowired
	private DataSource dataSource;

	/**
	 * PROGRAM PARM 설정.
	 * @param parm PROGRAM PARM
	 */
	public void setParm(final String parm) {
		this.parm = parm;
	}

	/**
	 * PROGRAM DD OVERRIDES 설정.
	 * @param dd Program DD OVERRIDE
	 */
	public void setDd(final Map<String, Dd> dd) {
		this.dd = dd;
	}

    /**
     * Datasource 설정.
     * @param dataSource Data Source
     */
    public void setDataSource(final DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * PROGRAM DD OVERRIDES 조회.
	 * @return Program DD Overrides
	 */
    public Map<String, Dd> getDd() {
		return this.dd;
	}

	/**
	 * PROGRAM PARM 조회.
	 * @return PROGRAM PARM
	 */
	public String getParm() {
		return this.parm;
	}

	/**
	 * Datasource 조회.
	 * @return Datasource
	 */
	public DataSource getDataSource() {
		return this.dataSource;
	}
}
