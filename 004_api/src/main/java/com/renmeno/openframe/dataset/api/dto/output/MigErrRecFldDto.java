package com.renmeno.openframe.dataset.api.dto.output;

public class MigErrRecFldDto {
    int projectId;
    String filepath;
    String dsname;
    String volume;
    int recSeq;
    long layoutId;
    int fldSeq;
    String fldData;
    String errMsg;

    public int getProjectId() {
        return projectId;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getDsname() {
        return dsname;
    }

    public String getVolume() {
        return volume;
    }

    public int getRecSeq() {
        return recSeq;
    }

    public long getLayoutId() {
        return layoutId;
    }

    public int getFldSeq() {
        return fldSeq;
    }

    public String getFldData() {
        return fldData;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setRecSeq(int recSeq) {
        this.recSeq = recSeq;
    }

    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public void setFldSeq(int fldSeq) {
        this.fldSeq = fldSeq;
    }

    public void setFldData(String fldData) {
        this.fldData = fldData;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MigErrRecFldDto)) return false;
        final MigErrRecFldDto other = (MigErrRecFldDto) o;
        if (!other.canEqual(this)) return false;
        if (this.getProjectId() != other.getProjectId()) return false;
        if (this.getRecSeq() != other.getRecSeq()) return false;
        if (this.getLayoutId() != other.getLayoutId()) return false;
        if (this.getFldSeq() != other.getFldSeq()) return false;
        final Object this$filepath = this.getFilepath();
        final Object other$filepath = other.getFilepath();
        if (this$filepath == null ? other$filepath != null : !this$filepath.equals(other$filepath)) return false;
        final Object this$dsname = this.getDsname();
        final Object other$dsname = other.getDsname();
        if (this$dsname == null ? other$dsname != null : !this$dsname.equals(other$dsname)) return false;
        final Object this$volume = this.getVolume();
        final Object other$volume = other.getVolume();
        if (this$volume == null ? other$volume != null : !this$volume.equals(other$volume)) return false;
        final Object this$fldData = this.getFldData();
        final Object other$fldData = other.getFldData();
        if (this$fldData == null ? other$fldData != null : !this$fldData.equals(other$fldData)) return false;
        final Object this$errMsg = this.getErrMsg();
        final Object other$errMsg = other.getErrMsg();
        if (this$errMsg == null ? other$errMsg != null : !this$errMsg.equals(other$errMsg)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MigErrRecFldDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getProjectId();
        result = result * PRIME + this.getRecSeq();
        final long $layoutId = this.getLayoutId();
        result = result * PRIME + (int) ($layoutId >>> 32 ^ $layoutId);
        result = result * PRIME + this.getFldSeq();
        final Object $filepath = this.getFilepath();
        result = result * PRIME + ($filepath == null ? 43 : $filepath.hashCode());
        final Object $dsname = this.getDsname();
        result = result * PRIME + ($dsname == null ? 43 : $dsname.hashCode());
        final Object $volume = this.getVolume();
        result = result * PRIME + ($volume == null ? 43 : $volume.hashCode());
        final Object $fldData = this.getFldData();
        result = result * PRIME + ($fldData == null ? 43 : $fldData.hashCode());
        final Object $errMsg = this.getErrMsg();
        result = result * PRIME + ($errMsg == null ? 43 : $errMsg.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MigErrRecFldDto(projectId=" + this.getProjectId() + ", filepath=" + this.getFilepath() + ", dsname=" + this.getDsname() + ", volume=" + this.getVolume() + ", recSeq=" + this.getRecSeq() + ", layoutId=" + this.getLayoutId() + ", fldSeq=" + this.getFldSeq() + ", fldData=" + this.getFldData() + ", errMsg=" + this.getErrMsg() + ")";
    }
}
