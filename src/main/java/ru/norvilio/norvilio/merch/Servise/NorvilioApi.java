package ru.norvilio.norvilio.merch.Servise;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import ru.norvilio.norvilio.merch.Class.SendBank;
import ru.norvilio.norvilio.merch.Class.SendBarcode;
import ru.norvilio.norvilio.merch.Class.SendInva;
import ru.norvilio.norvilio.merch.Class.SendKarta;
import ru.norvilio.norvilio.merch.Class.SendMakes;
import ru.norvilio.norvilio.merch.Class.SendMarks;
import ru.norvilio.norvilio.merch.Class.SendModificator;
import ru.norvilio.norvilio.merch.Class.SendMooving;
import ru.norvilio.norvilio.merch.Class.SendOption;
import ru.norvilio.norvilio.merch.Class.SendOrder;
import ru.norvilio.norvilio.merch.Class.SendPayPlan;
import ru.norvilio.norvilio.merch.Class.SendPersonalSalary;
import ru.norvilio.norvilio.merch.Class.SendPostavka;
import ru.norvilio.norvilio.merch.Class.SendPriceChanges;
import ru.norvilio.norvilio.merch.Class.SendProduct;
import ru.norvilio.norvilio.merch.Class.SendProductItem;
import ru.norvilio.norvilio.merch.Class.SendRemakes;
import ru.norvilio.norvilio.merch.Class.SendSeller;
import ru.norvilio.norvilio.merch.Class.SendSellerPrice;
import ru.norvilio.norvilio.merch.Class.SendSkladMooving;
import ru.norvilio.norvilio.merch.Class.SendTabel;
import ru.norvilio.norvilio.merch.Class.SendToken;
import ru.norvilio.norvilio.merch.Class.SendWroff;

/**
 * Retrofit interface. Paths are relative, so they resolve under the base URL's path; a leading
 * slash would make them absolute to the host. Every call, reads included, is a POST with a body. A
 * returned Call runs once, so clone it to retry.
 */
public interface NorvilioApi {

    //Получение токена авторизации
    @POST("api/auth/")
    Call<AnswerAuth> getToken(@Body AskToken askToken);  //отправка запроса на токен

    @POST("api/sett/")
    Call<AnswerSett> getSett(@Body SendToken sendToken); //настройки

    @POST("api/skladprod/")
    Call<AnswerSkladProd> getSklad(@Body SendToken sendToken); //остатки

    /**
     * Status, open/close and closing-cash calls all reply with AnswerSmena, so one reply type
     * covers all three.
     */
    @POST("api/smena/")
    Call<AnswerSmena> getSmena(@Body SendToken sendToken); //статус смены

    @POST("api/smena_oper/")
    Call<AnswerSmena> smenaOpenClose(@Body SendToken sendToken); //действие со сменой Open/Close

    @POST("api/set_cash/")
    Call<AnswerSmena> setSummaClose(@Body SendToken sendToken); //установка суммы закрытия

    @POST("api/newprod/")
    Call<AnswerProduct> sendProduct(@Body SendProduct sendProduct); //отправка нового товара

    @POST("api/product_del/")
    Call<AnswerOK> delProduct(@Body SendToken sendToken); //удаление товара

    @Multipart
    @POST("api/product_photo/")
    Call<AnswerProduct> sendPhoto(@Part("id") RequestBody id, @Part("token") RequestBody token, @Part MultipartBody.Part photo); //отпправка фото товара

    /*-------------заказы-------------*/

    @POST("api/setorder/")
    Call<AnswerDoc> setOrder(@Body SendOrder sendOrder); //отправка заказа

    @POST("api/order/")
    Call<AnswerOrder> getOrder(@Body SendToken sendToken); //получение заказов текущей смены

    /**
     * SendToken is the shared body for most reads and deletes; which of its fields are filled is
     * up to the caller of each endpoint.
     */
    @POST("api/setdocstate/")
    Call<AnswerOK> setDocState(@Body SendToken sendToken); //установка признака проведения и повторной печати продажи

    /*-------------складские операции-------------*/

    @POST("api/docs/")
    Call<AnswerDoc> getDocs(@Body SendToken sendToken); //получение - Документов

    @POST("api/wroff/")
    Call<AnswerWroff> getWroff(@Body SendToken sendToken); //получение - Списание

    @POST("api/make/")
    Call<AnswerMake> getMake(@Body SendToken sendToken); //получение - Оприходование

    @POST("api/postavka/")
    Call<AnswerPostavka> getPostavka(@Body SendToken sendToken); //получение - Поставки

    @POST("api/remake/")
    Call<AnswerRemake> getRemake(@Body SendToken sendToken); //получение - Пересортицы

    @POST("api/minus/")
    Call<AnswerMinus> getMinus(@Body SendToken sendToken); //получение - Документы списания

    @POST("api/mooving/")
    Call<AnswerMooving> getMoov(@Body SendToken sendToken); //получение - Перемещения

    @POST("api/kassa/")
    Call<AnswerKassa> getKassa(@Body SendToken sendToken); //получение - операций по кассе


    /**
     * Write paths differ from their read paths only by a trailing s (wroff/wroffs, make/makes,
     * postavka/postavkas, remake/remakes, minus/minuses, mooving/moovings). Check the path when
     * adding a pair.
     */
    @POST("api/wroffs/")
    Call<AnswerOK> sendWroff(@Body SendWroff sendWroff); //отправка - списания
    @POST("api/makes/")
    Call<AnswerOK> sendMakes(@Body SendMakes sendMakes); //отправка - оприходования
    @POST("api/postavkas/")
    Call<AnswerOK> sendPostavka(@Body SendPostavka sendPostavka); //отправка - поставки
    @POST("api/remakes/")
    Call<AnswerOK> sendRemakes(@Body SendRemakes sendRemakes); //отправка - пересортицы
    /**
     * The body type here is SendProductItem rather than a document-specific Send class.
     */
    @POST("api/minuses/")
    Call<AnswerOK> sendMinuses(@Body SendProductItem sendProductItem); //отправка - документа списания
    @POST("api/moovings/")
    Call<AnswerOK> sendMooving(@Body SendMooving sendMooving); //отправка - перемещения
    @POST("api/marks/")
    Call<AnswerOK> sendMarks(@Body SendMarks sendMarks); //отправка - отметок
    /**
     * Refreshes products together with prices; the sellers list is refreshed separately by
     * updateSellers.
     */
    @POST("api/tovars_prices/")
    Call<AnswerTovars> updateTovars(@Body SendToken sendToken); //запрос обновления товаров и цен
    @POST("api/sellers/")
    Call<AnswerSellers> updateSellers(@Body SendToken sendToken); //запрос обновления справочника поставщиков

    /*-------------табель-------------*/

    @POST("api/tabel_calc/")
    Call<AnswerTabel> calcTabel(@Body SendToken sendToken); //расчет табеля

    @POST("api/tabel/")
    Call<AnswerTabel> getTabel(@Body SendToken sendToken); //получение - табеля

    @POST("api/tabel_pers/")
    Call<AnswerTabelItem> getTabelPers(@Body SendToken sendToken); //получение - табеля сотрудника

    /**
     * Both calls reply with AnswerTabelItem, though their comments read alike: tabel_edit takes
     * SendTabel, tabel_salary takes SendPersonalSalary.
     */
    @POST("api/tabel_edit/")
    Call<AnswerTabelItem> sendTabelPers(@Body SendTabel sendTabel); //редактирование начислений в табеле

    @POST("api/tabel_salary/")
    Call<AnswerTabelItem> sendTabelSalary(@Body SendPersonalSalary sendPersonalSalary); //редактирование начислений в табеле

    @POST("api/salary_del/")
    Call<AnswerTabelItem> delSalary(@Body SendToken sendToken); //удаление - строки начисления в табеле

    /*-------------Управление справочниками-------------*/

    @POST("api/invas/")
    Call<AnswerOK> sendInva(@Body SendInva sendInva); //базовая операция по товарам инвентаризация

    @POST("api/karta_edit/")
    Call<AnswerOK> sendKarta(@Body SendKarta sendKarta); //создание/редактирование заготовки

    /**
     * Deletes (salary, karta, modificator, option, barcode, seller, seller price) take only
     * SendToken, while their create/edit pairs take a dedicated body.
     */
    @POST("api/karta_del/")
    Call<AnswerOK> delKarta(@Body SendToken sendToken); //удаление - заготовки

    @POST("api/modific_new/")
    Call<AnswerOK> sendModific(@Body SendModificator sendModificator); //создание/редактирование модификатора

    @POST("api/modific_del/")
    Call<AnswerOK> delModific(@Body SendToken sendToken); //удаление - модификатора

    @POST("api/option_new/")
    Call<AnswerOK> sendOption(@Body SendOption sendOption); //создание/редактирование опции товара

    @POST("api/option_del/")
    Call<AnswerOK> delOption(@Body SendToken sendToken); //удаление - опции товаров

    /*-------------Ценообразование-------------*/

    @POST("api/price_change/")
    Call<AnswerOK> sendPriceChanges(@Body SendPriceChanges sendPriceChanges);


    /*-------------сканер ШК-------------*/

    @POST("api/barcode_find/")
    Call<AnswerBarcode> findBarcode(@Body SendToken sendToken); //поиск товара по ШК

    @POST("api/inbarcode/")
    Call<AnswerOK> setBarcode(@Body SendBarcode sendBarcode); //установка связи ШК с товаром

    @POST("api/barcode_del/")
    Call<AnswerOK> delBarcode(@Body SendToken sendToken); //удаление ШК

    /*-------------инвентарь-------------*/

    @POST("api/sprav/")
    Call<AnswerSprav> getSprav(@Body SendToken sendToken); //получение справочников

    @POST("api/inva/")
    Call<AnswerInventar> getInva(@Body SendToken sendToken); //получение - Документов инвентаризации

    /*-------------продажи-------------*/

    @POST("api/get_smens/")
    Call<AnswerSmens> getSmens(@Body SendToken sendToken); //получение списка смен

    /*-------------учет денежных средств-------------*/

    @POST("api/payplan/")
    Call<AnswerPayPlan> getPay(@Body SendToken sendToken); //получение плановых платежей

    @POST("api/payplans/")
    Call<AnswerOK> sendPayPlan(@Body SendPayPlan sendPayPlan); //отправка плановых платежей

    @POST("api/banks/")
    Call<AnswerOK> sendBank(@Body SendBank sendBank); //отправка остатков по счетам


    /*-------------работа с базой счетов-------------*/

    @POST("api/bank/")
    Call<AnswerBank> getBank(@Body SendToken sendToken); //получение остатков по счетам

    /*----------дополнительный функционал----------*/

    @POST("api/avto/")
    Call<AnswerAvto> getAvto(@Body SendToken sendToken);


    @POST("api/seller_del/")
    Call<AnswerOK> delSeller(@Body SendToken sendToken); //удаление поставщика
    @POST("api/seller_edit/")
    Call<AnswerOK> sendSeller(@Body SendSeller sendSeller); //редактирование поставщика

    @POST("api/sellerprice_del/")
    Call<AnswerOK> delSellerPrice(@Body SendToken sendToken); //удаление цены поставщика
    @POST("api/sellerprice_edit/")
    Call<AnswerOK> sendSellerPrice(@Body SendSellerPrice sendSellerPrice); //редактирование цены поставщика

// ----------Документы Enddates --------------------------------------------------------------------
    @POST("api/chut/")
    Call<AnswerDoc> sendChut(@Body SendToken sendToken);

    @POST("api/enddates/")
    Call<AnswerDoc> getEnddates(@Body SendToken sendToken); //Истекающие товары

// ----------Документы / Перемещения ------------------------------------------------------------------------------

    @POST("api/skladmoov/")
    Call<AnswerSkladMooving> getSkladMoov(@Body SendToken sendToken); //получение Перемещений

    /**
     * Plural path again: skladmoov reads, skladmoovs sends.
     */
    @POST("api/skladmoovs/")
    Call<AnswerOK> sendSkladMoovs(@Body SendSkladMooving sendSkladMooving); //отправка Перемещений



}
