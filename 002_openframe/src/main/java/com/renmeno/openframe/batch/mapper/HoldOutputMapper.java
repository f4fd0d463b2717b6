/*
 * MyBatis mapper for OFM_BATCH_HOLDING_OUTPUT. The insert binds an Output's jobInstanceId, service
 * and filePath in the table's column order, and the select returns every row's service and file
 * path as Output objects.
 */
package com.renmeno.openframe.batch.mapper;

import com.renmeno.openframe.batch.runtime.data.Output;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface HoldOutputMapper {
	
	/**
	 * VALUES has no column list, so these three bindings must match the table's column order.
	 */
	@Insert("INSERT INTO OFM_BATCH_HOLDING_OUTPUT VALUES(#{jobInstanceId}, #{service}, #{filePath})")
	void insertHoldOutput(Output holdoutput);
	
	@Select("SELECT SERVICE_NAME as service, FILE_PATH as filePath FROM OFM_BATCH_HOLDING_OUTPUT")
	List<Output> selectHoldOutput();
}
