package com.renmeno.openframe.dataset.api.dto.output;

import com.renmeno.openframe.dataset.api.dto.input.RedefineInfoDto;

import java.util.List;

public class RedefineDto {
    long id;
    List<RedefineInfoDto> redefineInfo;

    public long getId() {
        return id;
    }

    public List<RedefineInfoDto> getRedefineInfo() {
        return redefineInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRedefineInfo(List<RedefineInfoDto> redefineInfo) {
        this.redefineInfo = redefineInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RedefineDto)) return false;
        final RedefineDto other = (RedefineDto) o;
        if (!other.canEqual(this)) return false;
        if (this.getId() != other.getId()) return false;
        final Object this$redefineInfo = this.getRedefineInfo();
        final Object other$redefineInfo = other.getRedefineInfo();
        if (this$redefineInfo == null ? other$redefineInfo != null : !this$redefineInfo.equals(other$redefineInfo))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RedefineDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $id = this.getId();
        result = result * PRIME + (int) ($id >>> 32 ^ $id);
        final Object $redefineInfo = this.getRedefineInfo();
        result = result * PRIME + ($redefineInfo == null ? 43 : $redefineInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "RedefineDto(id=" + this.getId() + ", redefineInfo=" + this.getRedefineInfo() + ")";
    }
}
