package com.jallatec.cloudnetvehicle.mvp.home.page.contract;

import com.jallatec.cloudnetvehicle.entity.CarListEntity;

import java.util.List;

/**
 * 首页车辆信息
 */
public interface ICarListContract {

   interface IView{
        String getPar();  //获取参数
        /**
         * The order is all, online, offline. All three have the same type, so swapped arguments
         * still compile.
         */
        void success(List<CarListEntity> allCars, List<CarListEntity> onLineCars, List<CarListEntity> offLineCars);  //得到数据分部
        void showErrInfo(String errMessage);
   }

   interface IListener{
        void onSuccess(List<CarListEntity> allCars, List<CarListEntity> onLineCars, List<CarListEntity> offLineCars);
        void onFailure(String errMessage);
   }

   interface IModel{
      void getMessage(String par,IListener listener);
   }

   interface IPresenter{
       void getMessage();
   }
}
