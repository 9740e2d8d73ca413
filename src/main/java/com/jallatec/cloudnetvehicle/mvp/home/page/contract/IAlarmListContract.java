package com.jallatec.cloudnetvehicle.mvp.home.page.contract;

import com.jallatec.cloudnetvehicle.entity.AlarmListEntity;

import java.util.List;

/**
 * 首页报警信息
 */
public interface IAlarmListContract {

   interface IView{
        /**
         * The returned string is posted unchanged as the JSON request body.
         */
        String getPar();  //获取参数
        void success(List<AlarmListEntity> alarmList);  //得到数据
        void showErrInfo(String errMessage);
   }

   interface IListener{
        /**
         * Gets an empty list when the response's alarmList is absent or JSON null.
         */
        void onSuccess(List<AlarmListEntity> alarmList);
        void onFailure(String errMessage);
   }

   interface IModel{
      void getMessage(String par,IListener listener);
   }

   interface IPresenter{
       void getMessage();
   }
}
