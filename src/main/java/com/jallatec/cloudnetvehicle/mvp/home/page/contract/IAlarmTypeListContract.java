package com.jallatec.cloudnetvehicle.mvp.home.page.contract;

import com.jallatec.cloudnetvehicle.entity.AlarmTypeListEntity;

import java.util.List;

/**
 * 首页报警类型
 */
public interface IAlarmTypeListContract {

   interface IView{
        /**
         * The returned string is posted unchanged as the JSON request body of the alarm source
         * list call.
         */
        String getPar();  //获取参数
        void success(List<AlarmTypeListEntity> alarmTypeList);  //得到数据
        void showErrInfo(String errMessage);
   }

   interface IListener{
        void onSuccess(List<AlarmTypeListEntity> alarmTypeList);
        /**
         * Gets the server's errMessage, a failure from the callback base class, or the parse-error
         * text.
         */
        void onFailure(String errMessage);
   }

   interface IModel{
      void getMessage(String par,IListener listener);
   }

   interface IPresenter{
       void getMessage();
   }
}
