/*
 * The same MVP shape as the generic contract, except that a result arrives as a parsed
 * CarListEntity. ICarDetailsModelImpl implements the model by appending the parameter to the
 * details URL.
 */
package com.jallatec.cloudnetvehicle.mvp.car.contract;

import com.jallatec.cloudnetvehicle.entity.CarListEntity;

/**
 * 车辆详情
 */
public interface ICarDetailsContract {

    interface IView {
        String getPar();  //车辆ID
        void success(CarListEntity carListEntity);  //得到数据
        void showErrInfo(String errMessage);
    }

    interface IListener {
        void onSuccess(CarListEntity carListEntity);
        void onFailure(String errMessage);
    }

    interface IModel {
        void getMessage(String par, IListener listener);
    }

    interface IPresenter {
        void getMessage();
    }
}
