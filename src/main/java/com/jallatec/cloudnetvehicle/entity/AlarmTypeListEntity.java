/*
 * Data holder that pairs an alarm source with its name and a checked flag. checked starts false,
 * changes only through setChecked, and nothing here ties it to the other fields.
 */
package com.jallatec.cloudnetvehicle.entity;

/**
 * 报警来源（报警类型）
 */
public class AlarmTypeListEntity {

    private String alarmSource;
    private String alarmName;
    private boolean checked;

    public String getAlarmSource() {
        return alarmSource;
    }

    public void setAlarmSource(String alarmSource) {
        this.alarmSource = alarmSource;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
