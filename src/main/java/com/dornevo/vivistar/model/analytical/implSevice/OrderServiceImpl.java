/*
 * Adapts order, product, photo, tag, refund and payment requests to the caller's result callbacks.
 * Each public method may first check one required id. It then constructs a request parser with its
 * arguments and an anonymous OnOrderParseLoadCompleteListener. Inside that listener it turns the
 * parser's (object, error) pair into a three-part callback: result, error message and exception
 * error. Two shared helpers do this translation for list results and for success/error maps, while
 * the other methods repeat similar branching inline with a concrete cast. The class keeps no
 * per-request state, so one lazily created instance serves every caller, and no method returns a
 * value directly.
 */
package com.dornevo.vivistar.model.analytical.implSevice;

import android.util.Log;

import com.dornevo.vivistar.model.analytical.OrderService;
import com.dornevo.vivistar.model.entity.AliPayEntitiy;
import com.dornevo.vivistar.model.entity.CategoryTagEntity;
import com.dornevo.vivistar.model.entity.CustomerEvaluationTotalEntity;
import com.dornevo.vivistar.model.entity.LimitProductListEntity;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.model.entity.OrderStarProductEntity;
import com.dornevo.vivistar.model.entity.RefundDesEntity;
import com.dornevo.vivistar.model.entity.StarEntity;
import com.dornevo.vivistar.model.entity.StarSeeSelfInfomationEntity;
import com.dornevo.vivistar.model.entity.StarphotoEntity;
import com.dornevo.vivistar.model.entity.UploadEvaluationEntity;
import com.dornevo.vivistar.model.jsonparse.OnOrderParseLoadCompleteListener;
import com.dornevo.vivistar.model.jsonparse.order.AddEditOrderProductParser;
import com.dornevo.vivistar.model.jsonparse.order.AgentAddStarPaser;
import com.dornevo.vivistar.model.jsonparse.order.AgentDelStarsPaser;
import com.dornevo.vivistar.model.jsonparse.order.AgreeRefundMoneyPaser;
import com.dornevo.vivistar.model.jsonparse.order.ApplyRefundMoneyParser;
import com.dornevo.vivistar.model.jsonparse.order.CancelRefundParser;
import com.dornevo.vivistar.model.jsonparse.order.CategoryTagsPaser;
import com.dornevo.vivistar.model.jsonparse.order.ConfirmOrderPaser;
import com.dornevo.vivistar.model.jsonparse.order.CustomerEvaluationParse;
import com.dornevo.vivistar.model.jsonparse.order.DeleteOrCancelOrderParse;
import com.dornevo.vivistar.model.jsonparse.order.DeleteProductParser;
import com.dornevo.vivistar.model.jsonparse.order.DeleteStarTagParser;
import com.dornevo.vivistar.model.jsonparse.order.FansReplyNoteToStarParse;
import com.dornevo.vivistar.model.jsonparse.order.FindOrderDescPaser;
import com.dornevo.vivistar.model.jsonparse.order.GetAgentStarsPaser;
import com.dornevo.vivistar.model.jsonparse.order.GetAliPayMsgParse;
import com.dornevo.vivistar.model.jsonparse.order.GetRefundDescPaser;
import com.dornevo.vivistar.model.jsonparse.order.GetServiceTypePaser;
import com.dornevo.vivistar.model.jsonparse.order.GetStarAllOrderStatusParser;
import com.dornevo.vivistar.model.jsonparse.order.GetStarDesignedOrserListParser;
import com.dornevo.vivistar.model.jsonparse.order.GetcustAllOrderStatusParser;
import com.dornevo.vivistar.model.jsonparse.order.GetcustDesignedOrderListParser;
import com.dornevo.vivistar.model.jsonparse.order.MyFansNoteParse;
import com.dornevo.vivistar.model.jsonparse.order.OrderEditPriceParse;
import com.dornevo.vivistar.model.jsonparse.order.PayCouPonParser;
import com.dornevo.vivistar.model.jsonparse.order.ReplyFansNoteOrEvaluationParse;
import com.dornevo.vivistar.model.jsonparse.order.ReviseOrderStateParse;
import com.dornevo.vivistar.model.jsonparse.order.StarDeletePhotoParser;
import com.dornevo.vivistar.model.jsonparse.order.StarEditInfomationparser;
import com.dornevo.vivistar.model.jsonparse.order.StarGetInfomationParser;
import com.dornevo.vivistar.model.jsonparse.order.StarProductManagerListParser;
import com.dornevo.vivistar.model.jsonparse.order.StarSeePhotoListParser;
import com.dornevo.vivistar.model.jsonparse.order.StarSeeSelfInfomationParser;
import com.dornevo.vivistar.model.jsonparse.order.StarSureOrderPaser;
import com.dornevo.vivistar.model.jsonparse.order.StarVerifyPhotoParser;
import com.dornevo.vivistar.model.jsonparse.order.UploadEvaluationParse;
import com.dornevo.vivistar.model.jsonparse.order.UploadProPhotoPaseer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderServiceImpl implements OrderService {

	/**
	 * The one shared instance, created by the first call to getOrderServiceImpl and never replaced
	 * afterwards.
	 */
	private static OrderServiceImpl orderServiceImple = null;

	/**
	 * Synchronized so that two threads calling at the same moment cannot both see null and each
	 * build an instance; after the first call it only returns the stored object.
	 */
	public static synchronized OrderServiceImpl getOrderServiceImpl() {

		if (orderServiceImple == null) {
			orderServiceImple = new OrderServiceImpl();
		}
		return orderServiceImple;

	}

	/**
	 * Private so getOrderServiceImpl is the only way to get an instance; there are no fields to
	 * initialise.
	 */
	private OrderServiceImpl() {

	}

	/**
	 * 结果回调接口
	 */
	public interface OrderServiceImplListListenser<T> {
		/**
		 * Receives outcomes for most request methods. result carries the data, errorMessage
		 * carries a rejected-input message, a reply's own error text or a fixed no-data message,
		 * and exceptionError carries the error string the parser reported. Because this class uses
		 * the interface raw, result can be a List, an entity, a String array, an untyped object or
		 * a Boolean, depending on the method.
		 */
		public void setOrderServiceImplListListenser(T result,
				String errorMessage, String exceptionError);
	}

	/**
	 * 结果回调接口
	 */
	public interface OrderSeviceImplBackValueListenser<T> {
		/**
		 * Typed variant used where the result has one known type, such as the evaluation, payment
		 * and refund-detail entities; in starPhotoVertify it carries the reply's raw success value
		 * as a String.
		 */
		public void setOrderSeviceImplListenser(T result, String errorMessage,
				String exceptionError);
	}

	/**
	 * 是否删除添加删除成功的回调接口
	 */
	public interface OrderServiceImplBooleanListenser {
		/**
		 * Receives yes/no outcomes. From the map adapter the result is a real true or false, but
		 * the early null-id rejections in deleteORaddStarTag and deleteProdecut pass null instead,
		 * so callers must not unbox it without checking.
		 */
		public void setOrderServiceImplBooleanListenser(Boolean result,
				String errorMessage, String exceptionError);
	}

	/**
	 * Shared list adapter. A non-null object becomes the result, and a null object passes the
	 * parser's error through as the exception error, which may itself be null. errorMessage is
	 * always null here, so unlike the inline handlers an empty reply does not get the fixed
	 * no-data message.
	 */
	private void setOrderListListenser(OrderServiceImplListListenser listenser,
			Object object, String error) {
		List<Object> list = null;
		String Exceptionerror = null;
		// Any non-null object must be a List, because a different type throws ClassCastException
		// at this cast, inside the parser's callback.
		if (object != null) {
			list = (List<Object>) object;
		} else {
			Exceptionerror = error;
		}
		Log.i("oderList", "oderList" + list);
		// The raw listener accepts the untyped list, so the element type the caller expects is not
		// checked here.
		listenser.setOrderServiceImplListListenser(list, null, Exceptionerror);
	}

	/**
	 * Shared adapter for replies parsed into a string map. Worked cases: {success=true} gives
	 * (true, null, null), {success=false} gives (false, null, null), {error=busy} gives (false,
	 * "busy", null), and a null object gives (false, null, parserError).
	 */
	private void setOrderBooleanListenser(
			OrderServiceImplBooleanListenser listenser, Object object,
			String error) {
		boolean flag = false;
		String stRerror = null;
		String Exceptionerror = null;
		if (object != null) {
			// A non-null object must be a Map; any other type throws ClassCastException here.
			Map<String, String> map = (Map<String, String>) object;
			if (map.containsKey("success")) {
				// The comparison is exact and case-sensitive, so "TRUE", "1" or " true" all count
				// as failure.
				if (map.get("success").equals("true")) {
					flag = true;
				} else {
					flag = false;
				}
			} else {
				// With no success key the reply is read as an error reply. If it also lacks an
				// error key, the caller gets false with a null message.
				stRerror = map.get("error");
			}
		} else {
			Exceptionerror = error;
		}
		Log.i("DeleteStarTagParse", "DeleteStarTagParse" + flag);
		// flag is a primitive boolean, so the Boolean passed on from this helper is never null.
		listenser.setOrderServiceImplBooleanListenser(flag, stRerror,
				Exceptionerror);

	}

	/**
	 * Passes the parser's object on uncast, so the result can be of any type. It separates three
	 * outcomes: data, a parser error, or neither, and the last becomes the fixed no-data message.
	 */
	@Override
	public void getServiceType(String starId,
			final OrderServiceImplListListenser listener) {
		// A null starId is answered at once with the fixed empty-parameter message, and no parser
		// is created.
		if (starId == null) {
			listener.setOrderServiceImplListListenser(null, "参数为空", null);
		} else {
			// The parser instance is not stored here; its only way back to this class is the
			// listener passed to its constructor.
			new GetServiceTypePaser(starId, new OnOrderParseLoadCompleteListener() {
				@Override
				public void onOrderParseLoadComplete(Object object, String error) {
					Object o=null;
					String stRerror = null;
					String Exceptionerror = null;
					if (object != null) {
						o=object;
					} else if (error != null) {
						Exceptionerror = error;
					} else {
						// Reached only when the parser delivers neither an object nor an error
						// string.
						stRerror = "暂无数据";
					}
					listener.setOrderServiceImplListListenser(o, stRerror,
							Exceptionerror);
				}
			});
		}
	}

	/**
	 * Only userId is checked; starId and flag go to the parser as given, null included. The reply
	 * must be a List, because setOrderListListenser casts it.
	 */
	@Override
	public void getCustAllOrserStatus(String userId, String starId,
			String flag, final OrderServiceImplListListenser listener) {
		if (userId == null) {
			listener.setOrderServiceImplListListenser(null, "参数为空", null);
		} else {
			new GetcustAllOrderStatusParser(userId, starId, flag,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							// All branching happens in the shared list adapter, so an empty or
							// null reply with no error reaches the caller as three nulls.
							setOrderListListenser(listener, object, error);
						}
					});
		}

	}

	/**
	 * Same shape as getCustAllOrserStatus, but keyed only by starId.
	 */
	@Override
	public void getStarAllOrderStatus(String starId,
			final OrderServiceImplListListenser listener) {
		if (starId == null) {
			listener.setOrderServiceImplListListenser(null, "参数为空", null);
		} else {
			new GetStarAllOrderStatusParser(starId,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							setOrderListListenser(listener, object, error);
						}
					});
		}
	}

	/**
	 * pageNow, status and flag are forwarded as the strings received, and no paging arithmetic
	 * happens here. The null check guards only the parser's creation.
	 */
	@Override
	public void getCustDesignedListOrder(String userId, String pageNow,
			String status, String flag,
			final OrderServiceImplListListenser listener) {
		if (userId != null) {
			new GetcustDesignedOrderListParser(userId, pageNow, status, flag,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							setOrderListListenser(listener, object, error);
						}
					});
		}

	}

	/**
	 * Star-side counterpart of getCustDesignedListOrder, without the flag argument; results go
	 * through the same list adapter.
	 */
	@Override
	public void getStarDEsignedListOrder(String starId, String pageNow,
			String status, final OrderServiceImplListListenser listener) {
		if (starId != null) {
			new GetStarDesignedOrserListParser(starId, pageNow, status,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							setOrderListListenser(listener, object, error);
						}
					});
		}

	}

	/**
	 * Casts a non-null reply to StarSeeSelfInfomationEntity and hands that single entity to the
	 * list-style listener. A null reply without a parser error becomes the fixed no-data message.
	 */
	@Override
	public void getStarSeeSelfInfoMation(String starId,
			final OrderServiceImplListListenser listner) {
		if (starId != null) {
			new StarSeeSelfInfomationParser(starId,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							StarSeeSelfInfomationEntity entity = null;
							String stRerror = null;
							String Exceptionerror = null;
							if (object != null) {
								entity = (StarSeeSelfInfomationEntity) object;
							} else if (error != null) {
								Exceptionerror = error;
							} else {
								stRerror = "暂无数据";
							}
							listner.setOrderServiceImplListListenser(entity,
									stRerror, Exceptionerror);
						}
					});
		}

	}

	/**
	 * Forwards every profile field to the parser positionally in this exact order. Because they
	 * are all Strings, swapping two arguments still compiles but sends values under the wrong
	 * field. Only starId is checked, so any other field may be null. A successful reply is read as
	 * a StarEntity.
	 */
	@Override
	public void getStarEditInfomation(String starInfo, String starId,
			String vid, String status, String starIntroduce, String hobby,
			String city, String sign, String birthday, String starImage,
			String stageName, String bgimag, String gender, String height,
			String weight, String footsize, String chest, String weist,
			String hips, String cup,
			final OrderServiceImplListListenser listenser) {
		if (starId != null) {
			new StarEditInfomationparser(starInfo, starId, vid, status,
					starIntroduce, hobby, city, sign, birthday, starImage,
					stageName, bgimag, gender, height, weight, footsize, chest,
					weist, hips, cup, new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							StarEntity entity = null;
							String stRerror = null;
							String Exceptionerror = null;
							if (object != null) {
								entity = (StarEntity) object;
							} else if (error != null) {
								Exceptionerror = error;
							} else {
								stRerror = "暂无数据";
							}
							listenser.setOrderServiceImplListListenser(entity,
									stRerror, Exceptionerror);
						}
					});
		}
	}

	/**
	 * Has no argument check: starId and vid reach the parser even when null. The reply gets the
	 * same three-way split into entity, parser error or no-data message.
	 */
	@Override
	public void getStarInfoMation(String starId, String vid,
			final OrderServiceImplListListenser listenser) {
		new StarGetInfomationParser(starId, vid,
				new OnOrderParseLoadCompleteListener() {
					@Override
					public void onOrderParseLoadComplete(Object object,
							String error) {
						StarEntity entity = null;
						String stRerror = null;
						String Exceptionerror = null;
						if (object != null) {
							entity = (StarEntity) object;
						} else if (error != null) {
							Exceptionerror = error;
						} else {
							stRerror = "暂无数据";
						}
						listenser.setOrderServiceImplListListenser(entity,
								stRerror, Exceptionerror);
					}
				});
	}

	/**
	 * Casts to a list of StarphotoEntity. An empty list is still non-null, so it arrives as a
	 * result and not as the no-data message.
	 */
	@Override
	public void getStarPhotoList(String starId,
			final OrderServiceImplListListenser listenser) {
		if (starId == null) {
			listenser.setOrderServiceImplListListenser(null, "参数为空", null);
		} else {
			new StarSeePhotoListParser(starId,
					new OnOrderParseLoadCompleteListener() {

						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							List<StarphotoEntity> list = null;
							String stRerror = null;
							String Exceptionerror = null;
							if (object != null) {
								list = (List<StarphotoEntity>) object;
							} else if (error != null) {
								Exceptionerror = error;
							} else {
								stRerror = "暂无数据";
							}
							listenser.setOrderServiceImplListListenser(list,
									stRerror, Exceptionerror);
						}
					});
		}

	}

	/**
	 * Returns the reply's success value itself as a String named count, instead of reducing it to
	 * a boolean. A reply without success gives its error text instead.
	 */
	@Override
	public void starPhotoVertify(String starId, String images,
			final OrderSeviceImplBackValueListenser listener) {
		if (starId == null) {
			listener.setOrderSeviceImplListenser(null, "参数为空", null);
		} else {
			new StarVerifyPhotoParser(starId, images,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							String count = null;
							String stRerror = null;
							String Exceptionerror = null;
							if (object != null) {
								Map<String, String> map = (Map<String, String>) object;
								if (map.containsKey("success")) {
									count = map.get("success");
								} else {
									stRerror = map.get("error");
								}
								Log.i("GetCodeListense", "GetCodeListense"
										+ count);
							} else {
								// A null object always takes the parser's error here; this method
								// has no fixed no-data fallback.
								Exceptionerror = error;
							}
							listener.setOrderSeviceImplListenser(count,
									stRerror, Exceptionerror);
						}
					});

		}

	}

	/**
	 * The outcome goes through the shared map adapter; only id is checked, and imageUrl is
	 * forwarded as given.
	 */
	@Override
	public void StarDeletePhoto(String id, String imageUrl,
			final OrderServiceImplBooleanListenser listenser) {
		if (id != null) {
			new StarDeletePhotoParser(id, imageUrl,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							setOrderBooleanListenser(listenser, object, error);
						}
					});
		}

	}

	/**
	 * A paged product list read as LimitProductListEntity items, with the same three-way split as
	 * getStarPhotoList.
	 */
	@Override
	public void starProductManager(String starId, String status,
			String pageNow, final OrderServiceImplListListenser listenser) {
		if (starId != null) {
			new StarProductManagerListParser(starId, status, pageNow,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							List<LimitProductListEntity> list = null;
							String stRerror = null;
							String Exceptionerror = null;
							if (object != null) {
								list = (List<LimitProductListEntity>) object;
							} else if (error != null) {
								Exceptionerror = error;
							} else {
								stRerror = "暂无数据";
							}
							listenser.setOrderServiceImplListListenser(list,
									stRerror, Exceptionerror);
						}
					});
		}

	}

	/**
	 * This one call serves both adding and removing a tag. The service never tells the two apart
	 * itself: all four values go to the parser unchanged. Only id is checked, and that rejection
	 * passes a null Boolean.
	 */
	@Override
	public void deleteORaddStarTag(String id, String tagName, String tagType,
			String tagId, final OrderServiceImplBooleanListenser listner) {
		if (id == null) {
			listner.setOrderServiceImplBooleanListenser(null, "参数为空", null);
		} else {
			new DeleteStarTagParser(id, tagName, tagType, tagId,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							setOrderBooleanListenser(listner, object, error);
						}
					});

		}

	}

	/**
	 * Has no input check. The cast is to ArrayList specifically, so a non-null reply that is some
	 * other List type throws ClassCastException here.
	 */
	@Override
	public void getCategoryTags(String tag,
			final OrderServiceImplListListenser listener) {
		new CategoryTagsPaser(tag, new OnOrderParseLoadCompleteListener() {

			@Override
			public void onOrderParseLoadComplete(Object object, String error) {
				List<CategoryTagEntity> list = null;
				String stRerror = null;
				String Exceptionerror = null;
				if (object != null) {
					list = (ArrayList<CategoryTagEntity>) object;
				} else if (error != null) {
					Exceptionerror = error;
				} else {
					stRerror = "暂无数据";
				}
				// Logs under the CategoryTagsPaser tag before notifying, with null logged on the
				// error paths.
				Log.i("CategoryTagsPaser", "CategoryTagsPaser" + list);
				listener.setOrderServiceImplListListenser(list, stRerror,
						Exceptionerror);

			}
		});
	}

	/**
	 * The whole entity is handed to the parser with no field checked here, and the reply map
	 * decides the boolean through the shared adapter.
	 */
	@Override
	public void AddEditStarProduct(OrderStarProductEntity entity,
			final OrderServiceImplBooleanListenser listenser) {
		new AddEditOrderProductParser(entity,
				new OnOrderParseLoadCompleteListener() {
					@Override
					public void onOrderParseLoadComplete(Object object,
							String error) {
						setOrderBooleanListenser(listenser, object, error);
					}
				});
	}

	/**
	 * Only proId is checked; id and status go through unchanged, and a null proId is answered with
	 * a null Boolean.
	 */
	@Override
	public void deleteProdecut(String proId, String id, String status,
			final OrderServiceImplBooleanListenser listenser) {
		if (proId == null) {
			listenser.setOrderServiceImplBooleanListenser(null, "参数为空", null);
		} else {
			new DeleteProductParser(proId, id, status,
					new OnOrderParseLoadCompleteListener() {
						@Override
						public void onOrderParseLoadComplete(Object object,
								String error) {
							setOrderBooleanListenser(listenser, object, error);
						}
					});
		}

	}

	/**
	 * A non-null reply must be a String array, which is passed as the result; any other type
	 * throws ClassCastException at the cast.
	 */
	@Override
	public void confirmOrder(String note, String orderInfo,
			final OrderServiceImplListListenser listener) {
		new ConfirmOrderPaser(note, orderInfo,
				new OnOrderParseLoadCompleteListener() {
					@Override
					public void onOrderParseLoadComplete(Object object,
							String error) {
						String[] result = null;
						String stRerror = null;
						String Exceptionerror = null;
						if (object != null) {
							result = (String[]) object;
						} else if (error != null) {
							Exceptionerror = error;
						} else {
							stRerror = "暂无数据";
						}
						listener.setOrderServiceImplListListenser(result,
								stRerror, Exceptionerror);
					}
				});
	}

	/**
	 * The listener is generic, so the reply already arrives as OrderProductDetailsEntity without a
	 * cast. orderId is not checked before the parser is built.
	 */
	@Override
	public void findOrderDesc(String orderId,
			final OrderServiceImplListListenser listenser) {
		new FindOrderDescPaser(orderId,
				new OnOrderParseLoadCompleteListener<OrderProductDetailsEntity>() {

					@Override
					public void onOrderParseLoadComplete(
							OrderProductDetailsEntity object, String error) {
						OrderProductDetailsEntity detailsEntity = null;
						String stRerror = null;
						String Exceptionerror = null;
						if (object != null) {
							detailsEntity = object;
						} else if (error != null) {
							Exceptionerror = error;
						} else {
							stRerror = "暂无数据";
						}
						listenser.setOrderServiceImplListListenser(
								detailsEntity, stRerror, Exceptionerror);
					}
				});
	}

	/**
	 * Uses a four-way split. An entity carrying its own error text is dropped and only that text
	 * is passed as the error message. An entity without error is the result. A null entity with a
	 * parser error becomes the exception error. Null with neither gets the fixed parse-failure
	 * message. Example: getError() returning "x" yields (null, "x", null).
	 */
	@Override
	public void getCustomerEvaluation(
			String id,
			String pageNow,
			String tag,
			final OrderSeviceImplBackValueListenser<CustomerEvaluationTotalEntity> lisenter) {
		new CustomerEvaluationParse(id, pageNow, tag,
				new OnOrderParseLoadCompleteListener<CustomerEvaluationTotalEntity>() {

					@Override
					public void onOrderParseLoadComplete(
							CustomerEvaluationTotalEntity object, String error) {
						String stRerror = null;
						String Exceptionerror = null;
						CustomerEvaluationTotalEntity cusEntitiy = null;
						// The error check on the entity must come before the success branch;
						// reversing them would deliver failed replies as results.
						if (object != null && object.getError() != null) {
							stRerror = object.getError();
						} else if (object != null && object.getError() == null) {
							cusEntitiy = object;
						} else if (object == null && error != null) {
							Exceptionerror = error;
						} else {
							stRerror = "解析异常";
						}
						lisenter.setOrderSeviceImplListenser(cusEntitiy,
								stRerror, Exceptionerror);
					}
				});
	}

	/**
	 * pageSize is passed through as given. The reply goes through the list adapter and so must be
	 * a List.
	 */
	@Override
	public void getMyFansNote(String id, String pageNow, String pageSize,
			final OrderServiceImplListListenser listenter) {
		new MyFansNoteParse(id, pageNow, pageSize,
				new OnOrderParseLoadCompleteListener() {

					@Override
					public void onOrderParseLoadComplete(Object object,
							String error) {
						setOrderListListenser(listenter, object, error);
					}
				});
	}

	/**
	 * Decodes the success map in the same way as setOrderBooleanListenser, but inline, because
	 * this caller supplied a list listener rather than a boolean one.
	 */
	@Override
	public void starSureOrder(String orderId, String starId,
			final OrderServiceImplListListenser listenter) {
		new StarSureOrderPaser(orderId, starId,
				new OnOrderParseLoadCompleteListener<Map<String, String>>() {

					@Override
					public void onOrderParseLoadComplete(
							Map<String, String> object, String error) {
						boolean flag = false;
						String stRerror = null;
						String Exceptionerror = null;
						if (object != null) {
							Map<String, String> map = object;
							if (map.containsKey("success")) {
								if (map.get("success").equals("true")) {
									flag = true;
								} else {
									flag = false;
								}
							} else {
								stRerror = map.get("error");
							}
						} else {
							Exceptionerror = error;
						}
						// flag is a primitive and is autoboxed here, so the result is never null
						// even when an error message is also set.
						listenter.setOrderServiceImplListListenser(flag,
								stRerror, Exceptionerror);
					}
				});
	}

	/**
	 * evalute is a float and is forwarded unchanged, together with flag, which this service never
	 * inspects.
	 */
	@Override
	public void replyFansNoteOrEvaluation(String parentId, String content,
			String flag, float evalute,
			final OrderServiceImplBooleanListenser listenter) {
		new ReplyFansNoteOrEvaluationParse(parentId, content, flag, evalute,
				new OnOrderParseLoadCompleteListener() {

					@Override
					public void onOrderParseLoadComplete(Object object,
							String error) {
						setOrderBooleanListenser(listenter, object, error);
					}
				});
	}

	/**
	 * Posts content addressed by starId; the outcome comes through the shared map adapter.
	 */
	@Override
	public void fansReplyNoteToStar(String starId, String content,
			final OrderServiceImplBooleanListenser listener) {
		new FansReplyNoteToStarParse(starId, content,
				new OnOrderParseLoadCompleteListener() {

					@Override
					public void onOrderParseLoadComplete(Object object,
							String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

	/**
	 * All four values are forwarded without checks, and the reply map alone decides the boolean.
	 */
	@Override
	public void deleteOrCancelOrder(String userId, String starId,
			String orderId, String status,
			final OrderServiceImplBooleanListenser listener) {
		new DeleteOrCancelOrderParse(userId, starId, orderId, status,
				new OnOrderParseLoadCompleteListener() {

					@Override
					public void onOrderParseLoadComplete(Object object,
							String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

	/**
	 * Same pattern as deleteOrCancelOrder, with only orderId and status.
	 */
	@Override
	public void reviseOrderState(String orderId, String status,
			final OrderServiceImplBooleanListenser listener) {
		new ReviseOrderStateParse(orderId, status,
				new OnOrderParseLoadCompleteListener() {

					@Override
					public void onOrderParseLoadComplete(Object object,
							String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

	/**
	 * The listener is typed to a string map, matching the shape setOrderBooleanListenser casts to.
	 */
	@Override
	public void uploadProPhoto(String proId, String images,
			final OrderServiceImplBooleanListenser listener) {
		new UploadProPhotoPaseer(proId, images,
				new OnOrderParseLoadCompleteListener<Map<String, String>>() {

					@Override
					public void onOrderParseLoadComplete(
							Map<String, String> object, String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

	/**
	 * The generic listener yields a List of NewHotStarListEntity, which the shared list adapter
	 * passes on as a plain List.
	 */
	@Override
	public void getAgentStars(String userId, String pageNow, String status,
			final OrderServiceImplListListenser listenter) {
		new GetAgentStarsPaser(userId, pageNow, status,
				new OnOrderParseLoadCompleteListener<List<NewHotStarListEntity>>() {

					@Override
					public void onOrderParseLoadComplete(
							List<NewHotStarListEntity> object, String error) {
						setOrderListListenser(listenter, object, error);
					}
				});
	}

	/**
	 * Uses inline success-map decoding and delivers a Boolean through the list listener, the same
	 * as starSureOrder.
	 */
	@Override
	public void agentAddStar(StarEntity entity,
			final OrderServiceImplListListenser listenter) {
		new AgentAddStarPaser(entity,
				new OnOrderParseLoadCompleteListener<Map<String, String>>() {

					@Override
					public void onOrderParseLoadComplete(
							Map<String, String> object, String error) {
						boolean flag = false;
						String stRerror = null;
						String Exceptionerror = null;
						if (object != null) {
							Map<String, String> map = object;
							if (map.containsKey("success")) {
								if (map.get("success").equals("true")) {
									flag = true;
								} else {
									flag = false;
								}
							} else {
								stRerror = map.get("error");
							}
						} else {
							Exceptionerror = error;
						}
						listenter.setOrderServiceImplListListenser(flag,
								stRerror, Exceptionerror);
					}
				});
	}

	/**
	 * Same decoding as agentAddStar; userId, starId and vid are not checked.
	 */
	@Override
	public void agentDelStars(String userId, String starId, String vid,
			final OrderServiceImplListListenser listenter) {
		new AgentDelStarsPaser(userId, starId, vid,
				new OnOrderParseLoadCompleteListener<Map<String, String>>() {

					@Override
					public void onOrderParseLoadComplete(
							Map<String, String> object, String error) {
						boolean flag = false;
						String stRerror = null;
						String Exceptionerror = null;
						if (object != null) {
							Map<String, String> map = object;
							if (map.containsKey("success")) {
								if (map.get("success").equals("true")) {
									flag = true;
								} else {
									flag = false;
								}
							} else {
								stRerror = map.get("error");
							}
						} else {
							Exceptionerror = error;
						}
						listenter.setOrderServiceImplListListenser(flag,
								stRerror, Exceptionerror);
					}
				});
	}

	/**
	 * The upload entity is passed whole, and the reply map decides the boolean.
	 */
	@Override
	public void UploadEvaluation(UploadEvaluationEntity uploadEntity,
			final OrderServiceImplBooleanListenser listener) {
		new UploadEvaluationParse(uploadEntity,
				new OnOrderParseLoadCompleteListener() {

					@Override
					public void onOrderParseLoadComplete(Object object,
							String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

	/**
	 * All payment fields, total included, are Strings forwarded unchanged, so this service does no
	 * amount formatting. The reply is split by the same four-way rule as getCustomerEvaluation.
	 */
	@Override
	public void getAliPayMsg(String type, String id, String ordernumber,
			String productName, String total,
			final OrderSeviceImplBackValueListenser<AliPayEntitiy> listener) {
		new GetAliPayMsgParse(type, id, ordernumber, productName, total,
				new OnOrderParseLoadCompleteListener<AliPayEntitiy>() {

					@Override
					public void onOrderParseLoadComplete(AliPayEntitiy object,
							String error) {
						String stRerror = null;
						String Exceptionerror = null;
						AliPayEntitiy aliPayEntitiy = null;
						if (object != null && object.getError() != null) {
							stRerror = object.getError();
						} else if (object != null && object.getError() == null) {
							aliPayEntitiy = object;
						} else if (object == null && error != null) {
							Exceptionerror = error;
						} else {
							// Reached only when the parser gives neither an entity nor an error
							// string.
							stRerror = "解析异常";
						}
						listener.setOrderSeviceImplListenser(aliPayEntitiy,
								stRerror, Exceptionerror);
					}
				});
	}

	/**
	 * Both prices arrive as strings and are forwarded without parsing or arithmetic here.
	 */
	@Override
	public void payCouPon(String orderTotalPrice, String couponPrice,
			String couponId, String orderId,
			final OrderServiceImplBooleanListenser listener) {
		new PayCouPonParser(orderTotalPrice, couponPrice, couponId, orderId,
				new OnOrderParseLoadCompleteListener<Map<String, String>>() {

					@Override
					public void onOrderParseLoadComplete(
							Map<String, String> object, String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

	/**
	 * applyType is passed through without interpretation, and the reply map decides the boolean.
	 */
	@Override
	public void agreeRefundMoney(String orderId, String applyUserId,
			String applyType, final OrderServiceImplBooleanListenser listener) {
		new AgreeRefundMoneyPaser(orderId, applyUserId, applyType,
				new OnOrderParseLoadCompleteListener<Map<String, String>>() {

					@Override
					public void onOrderParseLoadComplete(
							Map<String, String> object, String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

	/**
	 * Takes the same arguments as agreeRefundMoney and handles the outcome the same way.
	 */
	@Override
	public void cancelRefund(String orderId, String applyUserId,
			String applyType, final OrderServiceImplBooleanListenser listener) {
		new CancelRefundParser(orderId, applyUserId, applyType,
				new OnOrderParseLoadCompleteListener<Map<String, String>>() {

					@Override
					public void onOrderParseLoadComplete(
							Map<String, String> object, String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

	/**
	 * Six String fields in positional order; swapping two of them compiles but sends each value
	 * under the other's name.
	 */
	@Override
	public void applyRefundMoney(String orderId, String userId,
			String applyType, String refundSum, String refundNote,
			String refundReason, final OrderServiceImplBooleanListenser listener) {
		new ApplyRefundMoneyParser(orderId, userId, applyType, refundSum,
				refundNote, refundReason,
				new OnOrderParseLoadCompleteListener<Map<String, String>>() {

					@Override
					public void onOrderParseLoadComplete(
							Map<String, String> object, String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

	/**
	 * Uses the same four-way split as getCustomerEvaluation, applied to RefundDesEntity.
	 */
	@Override
	public void getRefundDesc(String orderId,
			final OrderSeviceImplBackValueListenser<RefundDesEntity> listener) {
		new GetRefundDescPaser(orderId,
				new OnOrderParseLoadCompleteListener<RefundDesEntity>() {

					@Override
					public void onOrderParseLoadComplete(
							RefundDesEntity object, String error) {
						String stRerror = null;
						String Exceptionerror = null;
						RefundDesEntity desEntity = null;
						if (object != null && object.getError() != null) {
							stRerror = object.getError();
						} else if (object != null && object.getError() == null) {
							desEntity = object;
						} else if (object == null && error != null) {
							Exceptionerror = error;
						} else {
							stRerror = "解析异常";
						}
						listener.setOrderSeviceImplListenser(desEntity,
								stRerror, Exceptionerror);
					}
				});
	}

	/**
	 * total is a string forwarded unchanged, and the map reply decides the boolean.
	 */
	@Override
	public void EditOrderPrice(String id, String total,
			final OrderServiceImplBooleanListenser listener) {
		new OrderEditPriceParse(id, total,
				new OnOrderParseLoadCompleteListener<Map<String, String>>() {

					@Override
					public void onOrderParseLoadComplete(
							Map<String, String> object, String error) {
						setOrderBooleanListenser(listener, object, error);
					}
				});
	}

}
